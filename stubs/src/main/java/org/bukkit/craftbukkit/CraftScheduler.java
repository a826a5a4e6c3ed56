// Stand-in server (not the real server): the scheduler. Sync tasks run on the main thread's ticks (20 a second, or as tests drive them);
// async tasks run on a thread pool.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private final AtomicInteger ids = new AtomicInteger();
	private final List<Task> tasks = new ArrayList<>();
	private final ScheduledExecutorService async = Executors.newScheduledThreadPool(2, r -> {
		Thread thread = new Thread(r, "Async task");
		thread.setDaemon(true);
		return thread;
	});
	private long currentTick;

	private class Task implements BukkitTask {
		final int id = ids.incrementAndGet();
		final Plugin owner;
		final Runnable runnable;
		final long period;
		final boolean sync;
		long nextRun;
		volatile boolean cancelled;
		Future<?> future;

		Task(Plugin owner, Runnable runnable, long delay, long period, boolean sync) {
			this.owner = owner;
			this.runnable = runnable;
			this.period = period;
			this.sync = sync;
			this.nextRun = currentTick + Math.max(1, delay);
		}

		public int getTaskId() { return id; }
		public Plugin getOwner() { return owner; }
		public boolean isSync() { return sync; }
		public boolean isCancelled() { return cancelled; }

		public void cancel() {
			cancelled = true;
			if (future != null) future.cancel(false);
		}
	}

	private BukkitTask sync(Plugin plugin, Runnable runnable, long delay, long period) {
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		Task task = new Task(plugin, runnable, delay, period, true);
		synchronized (tasks) {
			tasks.add(task);
		}
		return task;
	}

	private BukkitTask async(Plugin plugin, Runnable runnable, long delay, long period) {
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		Task task = new Task(plugin, runnable, delay, period, false);
		Runnable guarded = () -> {
			try {
				runnable.run();
			} catch (Throwable t) {
				Console.print("Exception in async task of " + plugin.getName() + ": " + t);
			}
		};
		// Async delays and periods are counted in wall-clock time here, 50 ms a tick, apart from
		// tick(); in Bukkit they count server ticks, so a slow or test-driven tick rate shifts
		// them.
		task.future = period > 0 ? async.scheduleAtFixedRate(guarded, Math.max(1, delay) * 50, period * 50, TimeUnit.MILLISECONDS)
				: async.schedule(guarded, Math.max(1, delay) * 50, TimeUnit.MILLISECONDS);
		return task;
	}

	/** Runs one tick's due sync tasks, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<>();
		synchronized (tasks) {
			tasks.removeIf(task -> task.cancelled);
			for (Task task : tasks) if (task.nextRun <= currentTick) due.add(task);
		}
		for (Task task : due) {
			if (task.cancelled) continue;
			try {
				task.runnable.run();
			} catch (Throwable t) {
				Console.print("Exception in task of " + task.owner.getName() + ": " + t);
				t.printStackTrace(System.out);
			}
			if (task.period > 0) task.nextRun = currentTick + task.period; else task.cancelled = true;
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) { return sync(plugin, task, 0, 0); }
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return sync(plugin, task, delay, 0); }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return sync(plugin, task, delay, Math.max(1, period)); }
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return async(plugin, task, 0, 0); }
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return async(plugin, task, delay, 0); }
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return async(plugin, task, delay, Math.max(1, period)); }

	/**
	 * Only sync tasks are reached here, because async tasks are never added to tasks; Bukkit's
	 * cancelTasks also cancels a plugin's async tasks.
	 */
	public void cancelTasks(Plugin plugin) {
		synchronized (tasks) {
			for (Task task : tasks) if (task.owner == plugin) task.cancel();
		}
	}

	public void shutdown() { async.shutdownNow(); }
}
