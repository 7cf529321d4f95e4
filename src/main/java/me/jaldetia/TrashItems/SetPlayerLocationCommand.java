/*
 * Handles /tiplayer for players with the ti.player permission. set saves the player's exact
 * position as the teleport target used by the chat listener, and get sends back the stored world
 * and coordinates.
 */
package me.jaldetia.TrashItems;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetPlayerLocationCommand implements CommandExecutor {

	Main plugin;
	
	
	public SetPlayerLocationCommand(Main plugin) {
		this.plugin = plugin;
		
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Console senders, missing arguments, or any subcommand other than set and get return
		// false, so Bukkit shows the usage. There is no reload subcommand here.
		if (cmd.getName().equalsIgnoreCase("tiplayer"))
		{	
			if (sender instanceof Player)
			{
				Player player = (Player) sender;
				
				if (args.length > 0)
				{
					if (player.hasPermission("ti.player"))
					{
						if (args[0].equalsIgnoreCase("set"))
						{
							plugin.config.set("player-location.world", player.getWorld().getName());
							plugin.config.set("player-location.x", player.getLocation().getX());
							plugin.config.set("player-location.y", player.getLocation().getY());
							plugin.config.set("player-location.z", player.getLocation().getZ());
							
							// Saved at once. Since the chat listener reads the shared config on
							// each match, the next teleport goes to this spot.
							plugin.saveConfig();
							
							player.sendMessage(ChatColor.GREEN + "Okay, position is set!");
							
							return true;
						}
						else if (args[0].equalsIgnoreCase("get"))
						{
							player.sendMessage(new String[] {plugin.config.getString("player-location.world"), 
									plugin.config.getString("player-location.x"),
									plugin.config.getString("player-location.y"),
									plugin.config.getString("player-location.z")});
							return true;
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You dont have permission!");
						
						return true;
					}
					
				}
			
			}
			
		}
		
		
		
		
		return false;
	}
	
}
