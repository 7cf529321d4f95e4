// Stand-in for Bukkit's Item
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item
{
	boolean isValid();

	ItemStack getItemStack();

	void remove();
}
