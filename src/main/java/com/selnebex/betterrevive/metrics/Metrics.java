/*
 * Thin subclasses of the bStats Metrics class and two of its chart types; each constructor only
 * forwards its arguments to the bStats one.
 */
package com.selnebex.betterrevive.metrics;

import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics (the served org.bstats library, shaded and relocated into the jar).
 */
public class Metrics extends org.bstats.bukkit.Metrics {

	public Metrics(JavaPlugin plugin, int serviceId) {
		super(plugin, serviceId);
	}

	public static class SimplePie extends org.bstats.charts.SimplePie {
		public SimplePie(String chartId, Callable<String> callable) {
			super(chartId, callable);
		}
	}

	/**
	 * The callable returns a map from label to count for one pie chart.
	 */
	public static class AdvancedPie extends org.bstats.charts.AdvancedPie {
		public AdvancedPie(String chartId, Callable<Map<String, Integer>> callable) {
			super(chartId, callable);
		}
	}
}
