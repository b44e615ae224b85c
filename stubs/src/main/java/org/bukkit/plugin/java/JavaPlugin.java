// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder;
	private ConfigurationSection config;

	public void init(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		// The logger is named after the data folder, while Bukkit's prefixes messages with the
		// plugin name.
		return Logger.getLogger(dataFolder.getName());
	}

	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if (!file.exists())
			try (var in = getClass().getResourceAsStream("/config.yml"))
			{
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
	}

	public ConfigurationSection getConfig()
	{
		if (config == null)
			try
			{
				// Only the file is read, while Bukkit also adds the jar's config.yml as defaults.
				config = new ConfigurationSection(new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath())));
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		return config;
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
