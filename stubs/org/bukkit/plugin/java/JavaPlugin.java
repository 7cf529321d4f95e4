// Stand-in for Bukkit's JavaPlugin
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	public void init(Server server, File dataFolder, Map<String, PluginCommand> commands)
	{
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
		reloadConfig();
	}

	public void onEnable()
	{
	}

	public FileConfiguration getConfig()
	{
		return config;
	}

	public void reloadConfig()
	{
		// Reads the file alone; Bukkit also attaches the jar's config.yml as defaults.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Server getServer()
	{
		return server;
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name);
	}
}
