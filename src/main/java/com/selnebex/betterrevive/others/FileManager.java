package com.selnebex.betterrevive.others;

import com.selnebex.betterrevive.utils.LocalUtils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plugin's configuration files. The jar's copy of a file is written to the data folder
 * when the file is absent; no defaults are attached, so contains() only answers from the file
 * and the main class's migration can add what is missing.
 */
public class FileManager {

	private Configuration config;

	public FileManager(JavaPlugin plugin) {
		this.config = new Configuration(plugin, "config.yml");
	}

	public Configuration getConfig() {
		return config;
	}

	public static class Configuration {
		private JavaPlugin plugin;
		private String fileName;
		private File file;
		private FileConfiguration configuration;

		public Configuration(JavaPlugin plugin, String fileName) {
			this.plugin = plugin;
			this.fileName = fileName;
			this.file = new File(plugin.getDataFolder(), fileName);
			reload();
		}

		public FileConfiguration get() {
			return configuration;
		}

		public void reload() {
			if(!file.exists()) plugin.saveResource(fileName, false);
			configuration = YamlConfiguration.loadConfiguration(file);
		}

		public void save() {
			try {
				configuration.save(file);
			} catch(IOException e) {
				LocalUtils.loge("Couldn't save " + fileName + ": " + e.getMessage());
			}
		}

		public String getFileName() {
			return fileName;
		}
	}
}
