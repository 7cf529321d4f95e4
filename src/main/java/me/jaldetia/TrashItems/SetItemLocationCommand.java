/*
 * Handles /tiitem for players with the ti.item permission. set stores the player's exact position
 * as the item drop location in config.yml, get sends back the stored world and coordinates, and
 * reload rereads config.yml.
 */
package me.jaldetia.TrashItems;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetItemLocationCommand implements CommandExecutor {

	Main plugin;
	
	
	public SetItemLocationCommand(Main plugin) {
		this.plugin = plugin;
		
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Returns false, which makes Bukkit show the command's usage, for console senders, calls
		// with no arguments, or an unknown subcommand from a permitted player.
		if (cmd.getName().equalsIgnoreCase("tiitem"))
		{	
			if (sender instanceof Player)
			{
				Player player = (Player) sender;
				
				if (args.length > 0)
				{
					if (player.hasPermission("ti.item"))
					{
						if (args[0].equalsIgnoreCase("set"))
						{
							plugin.config.set("location.world", player.getWorld().getName());
							// Unlike the block-rounded defaults, these are exact doubles, e.g.
							// 10.5 rather than 10.
							plugin.config.set("location.x", player.getLocation().getX());
							plugin.config.set("location.y", player.getLocation().getY());
							plugin.config.set("location.z", player.getLocation().getZ());
							
							// Saved at once, and the next release reads these values from the
							// shared config.
							plugin.saveConfig();
							
							player.sendMessage(ChatColor.GREEN + "Okay, position is set!");
							
							return true;
						}
						else if (args[0].equalsIgnoreCase("get"))
						{
							player.sendMessage(new String[] {plugin.config.getString("location.world"), 
									plugin.config.getString("location.x"),
									plugin.config.getString("location.y"),
									plugin.config.getString("location.z")});
							return true;
						}
						else if (args[0].equalsIgnoreCase("reload"))
						{
					        plugin.reloadConfig();
							// The field must be refreshed because reloadConfig replaces the object
							// that getConfig returns, while the listener and the task read
							// plugin.config.
							plugin.config = plugin.getConfig();
							player.sendMessage("File configuration is reload");
							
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
