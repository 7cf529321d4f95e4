// Stand-in for Bukkit's YamlConfiguration
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			// A non-map document throws ClassCastException here; Bukkit logs it and returns an
			// empty configuration.
			Map<String, Object> values = new Yaml().load(in);
			if (values != null)
			{
				config.root = values;
			}
		}
		catch (IOException e)
		{
			//A missing file gives an empty configuration
		}
		return config;
	}
}
