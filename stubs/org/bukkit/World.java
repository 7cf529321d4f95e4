// Stand-in for Bukkit's World
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World
{
	String getName();

	Location getSpawnLocation();

	Item dropItem(Location location, ItemStack item);
}
