// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
	private final Map<?, ?> map;

	public ConfigurationSection(Map<?, ?> map)
	{
		this.map = map;
	}

	private Object get(String path)
	{
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		return value;
	}

	public ConfigurationSection getConfigurationSection(String path)
	{
		// For a missing path Bukkit returns null, while this wraps null.
		return new ConfigurationSection((Map<?, ?>) get(path));
	}

	public Set<String> getKeys(boolean deep)
	{
		// The deep flag is ignored, while Bukkit with true adds nested keys.
		return (Set<String>) map.keySet();
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public int getInt(String path)
	{
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String path)
	{
		return (String) get(path);
	}

	public List<String> getStringList(String path)
	{
		return get(path) instanceof List list ? list : List.of();
	}
}
