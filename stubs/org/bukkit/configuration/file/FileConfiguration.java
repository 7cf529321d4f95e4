// Stand-in for Bukkit's FileConfiguration, saved as YAML
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
	Map<String, Object> root = new LinkedHashMap<>();

	private Object get(String path)
	{
		Object node = root;
		for (String key : path.split("\\."))
		{
			if (!(node instanceof Map))
			{
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public void set(String path, Object value)
	{
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			// A non-map value on the path throws ClassCastException; Bukkit replaces it with a new
			// section.
			node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is stored here, where Bukkit removes the key; contains still reports false
		// for it.
		node.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	private Number getNumber(String path)
	{
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public long getLong(String path)
	{
		return getNumber(path).longValue();
	}

	public double getDouble(String path)
	{
		return getNumber(path).doubleValue();
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
		{
			for (Object item : (List<?>) value)
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(root, out);
		}
	}
}
