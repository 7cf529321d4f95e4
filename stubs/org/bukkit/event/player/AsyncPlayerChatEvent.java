// Stand-in for Bukkit's AsyncPlayerChatEvent
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Has no cancel flag, format or recipients, unlike Bukkit's event.
 */
public class AsyncPlayerChatEvent
{
	private final Player player;
	private final String message;

	public AsyncPlayerChatEvent(Player player, String message)
	{
		this.player = player;
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

	public Player getPlayer()
	{
		return player;
	}
}
