/*
 * Removes items that players drop once a configured delay has passed, and records each one as a
 * "material:data:amount" string so Main's repeating task can drop it again at the item location.
 * It also lets players teleport by chat while a release is open. Both handlers read settings
 * through the shared Main instance and move their world changes onto the main thread with the
 * scheduler.
 */
package me.jaldetia.TrashItems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class Listeners implements Listener {

	/**
	 * Shared plugin instance. Its config, items file, item map and isTP flag are read and changed
	 * here.
	 */
	Main plugin;
	
	
	public Listeners(Main plugin) {
		this.plugin = plugin;
	}
	
	
	
	
	@EventHandler
	public void drop(final PlayerDropItemEvent event) {
		
		
		// Runs on the main thread after the configured seconds times 20 ticks. With the default of
		// 5, that is 100 ticks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() 
			{
				// Skips drops whose entity no longer exists by then, such as one already picked
				// up, so only items still on the ground are recorded and removed.
				if (event.getItemDrop().isValid())
				{
					if (plugin.config.getBoolean("settings.save-items-in-file"))
					{
						if (plugin.items.contains("item-list"))
						{
							List<String> items = plugin.items.getStringList("item-list");
							// Entries take the form "material:data:amount", e.g. "STONE:0:64".
							// Main splits them on ':' in that order, so both places must keep the
							// same format.
							items.add(event.getItemDrop().getItemStack().getType().toString()+ ":" + event.getItemDrop().getItemStack().getData().getData() + ":" + event.getItemDrop().getItemStack().getAmount());
							
							plugin.items.set("item-list", items);						
							// The items file is written on every recorded drop, not only when the
							// list is emptied.
							plugin.saveItems();
						}
						else
						{
							List<String> items = new ArrayList<String>();
							items.add(event.getItemDrop().getItemStack().getType().toString()+ ":" + event.getItemDrop().getItemStack().getData().getData() + ":" + event.getItemDrop().getItemStack().getAmount());
							plugin.items.set("item-list", items);
							plugin.saveItems();
						}
						
					}
					else
					{
						// The in-memory map is used when save-items-in-file is false, always under
						// the single key "items".
						if (plugin.itemList.containsKey("items"))
						{
							List<String> items = plugin.itemList.get("items");
							items.add(event.getItemDrop().getItemStack().getType().toString()+ ":" + event.getItemDrop().getItemStack().getData().getData() + ":" + event.getItemDrop().getItemStack().getAmount());
							plugin.itemList.put("items", items);
						}
						else
						{
							List<String> items = new ArrayList<>();
							items.add(event.getItemDrop().getItemStack().getType().toString()+ ":" + event.getItemDrop().getItemStack().getData().getData() + ":" + event.getItemDrop().getItemStack().getAmount());
							plugin.itemList.put("items", items);
						}
					}
					
					// The entity is removed only after it is recorded, so the item lives on as a
					// list entry until the next release drops it.
					event.getItemDrop().remove();
				}
			}
		}, plugin.config.getLong("settings.time-clear-before-player-drop-item") * 20); 
		
	}
	
	
	//Слушаем чат: во время выброса игрок может телепортироваться кодовым словом
	@EventHandler
	public void chatSend(final AsyncPlayerChatEvent event) {
		// isTP is true only between the start and the end of a release window, as set by Main. It
		// is read here off the main thread.
		if (plugin.isTP)
		{
			// The code word is compared without regard to case.
			if (event.getMessage().equalsIgnoreCase(plugin.config.getString("settings.teleport-accept")))
			{
				final World world = Bukkit.getWorld(plugin.config.getString("player-location.world"));
				
				final Location loc = new Location(world, plugin.config.getDouble("player-location.x"), 
						plugin.config.getDouble("player-location.y"), plugin.config.getDouble("player-location.z"));
				
				
				//Телепорт — в основном потоке
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() 
					{
						// A console command naming the player and the target world is dispatched
						// before the teleport itself.
						plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "mw move " + event.getPlayer().getName() + " " + world.getName());
						event.getPlayer().teleport(loc);
						
						event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.config.getString("messages.teleport")));
					}
				}, 0);
				
			}
		}
	}
	
}
