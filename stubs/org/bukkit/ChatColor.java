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
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++)
		{
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(code) >= 0)
			{
				chars[i] = '\u00A7';
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}
}
