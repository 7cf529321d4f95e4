// Stand-in for Bukkit's Material
package org.bukkit;

public enum Material
{
	/**
	 * Only four constants, unlike Bukkit.
	 */
	STONE, DIRT, WOOL, DIAMOND;

	public static Material getMaterial(String name)
	{
		for (Material material : values())
		{
			if (material.name().equals(name))
			{
				return material;
			}
		}
		return null;
	}
}
