// Stand-in for Bukkit's ItemStack
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ItemStack
{
	private final Material type;
	private final int amount;
	private final MaterialData data;

	public ItemStack(Material type, int amount, short damage)
	{
		this.type = type;
		this.amount = amount;
		this.data = new MaterialData((byte) damage);
	}

	public Material getType()
	{
		return type;
	}

	public int getAmount()
	{
		return amount;
	}

	public MaterialData getData()
	{
		return data;
	}

	public String toString()
	{
		// Bukkit prints ItemStack{TYPE x amount}; this form feeds the host's log lines.
		return type + ":" + data.getData() + " x" + amount;
	}
}
