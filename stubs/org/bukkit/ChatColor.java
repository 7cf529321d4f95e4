// Stand-in for Bukkit's ChatColor
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00A7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		// Keeps the code's case; Bukkit lowercases it.
		return text.replaceAll(altColorChar + "([0-9a-fk-orA-FK-OR])", "\u00A7$1");
	}
}
