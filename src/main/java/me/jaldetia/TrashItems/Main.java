/*
 * Runs a cycle of material releases. After a configured delay, and then at a fixed period, it
 * broadcasts a start message, raises isTP, drops every recorded item at the configured location
 * and empties the record, then schedules the end message that lowers isTP. Listeners fill the
 * record from player drops, either in items.yml or in the itemList map, depending on
 * settings.save-items-in-file. onEnable fills config defaults and loads the items file before
 * registering the listener and the two commands that read them.
 */
package me.jaldetia.TrashItems;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	
	/**
	 * In-memory record used when save-items-in-file is false. Only the key "items" is used, and
	 * since the map is never saved, its contents are lost on restart.
	 */
	HashMap<String, List<String>> itemList = new HashMap<String, List<String>>();
	
	FileConfiguration config; //Все параметры берет отсюда
	FileConfiguration items = null; //Предметы лежат здесь если true стоит
	File itemsFile = null;
	
	/**
	 * Written on the main thread and read by the async chat listener, hence volatile.
	 */
	volatile boolean isTP = false; //Можно ли телепортироваться?

	
	
	@Override
	public void onEnable() 
	{
		
		// Kept as a field so the listener, the commands and the task share it. The reload
		// subcommand must replace it after reloadConfig.
		config = getConfig();
		loadConfig();
		loadItems();
		
		getServer().getPluginManager().registerEvents(new Listeners(this), this); //Регистрируем слушатель событий
		getCommand("tiitem").setExecutor(new SetItemLocationCommand(this));
		getCommand("tiplayer").setExecutor(new SetPlayerLocationCommand(this));
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[TrashItems] Enable! By devname"); //Пишем на сервер
		
		//20 тиков = 1 секунда
		
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// First runs after repeat-time seconds, then every repeat-time plus time-releases
			// seconds, so each period holds one release window. With the defaults of 30 and 10,
			// that is 600 ticks, then every 800.
			@Override
			public void run() {
				
				//Объявляем выброс и разрешаем телепорт
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("messages.releases-start")));
				isTP = true;
				
				//из полученного параметра Location из конфига, получается мир
				World world = Bukkit.getWorld(config.getString("location.world"));
				// Items are dropped at the location.* coordinates that /tiitem sets.
				Location loc = new Location(world, config.getDouble("location.x"), 
						config.getDouble("location.y"), config.getDouble("location.z"));
				
				
				// Picks the same store the drop listener wrote to, using the same setting.
				if (config.getBoolean("settings.save-items-in-file"))
				{		
					//тут мы конвертируем строку обратно
					for (int i = items.getStringList("item-list").size(); i > 0; i--)
					{	
						//формат: материал:данные:количество
						String[] splitStack = items.getStringList("item-list").get(i - 1).split(":");
						// The fields are material, data byte and amount: "STONE:0:64" gives a
						// stack of 64 stone with data 0. Entries are read from last to first.
						ItemStack stack = new ItemStack(Material.getMaterial(splitStack[0]), Integer.parseInt(splitStack[2]), Byte.parseByte(splitStack[1]));
						world.dropItem(loc, stack);
					}
					
					
					// The emptied list is written back and saved so the same items are not dropped
					// again at the next release.
					List<String> temp = items.getStringList("item-list");
					temp.clear();
					items.set("item-list", temp);
					
					saveItems();
				}
				else if (itemList.containsKey("items"))
				{
					for (int i = itemList.get("items").size(); i > 0; i--)
					{
						String[] splitStack = itemList.get("items").get(i - 1).split(":");
						ItemStack stack = new ItemStack(Material.getMaterial(splitStack[0]), Integer.parseInt(splitStack[2]), Byte.parseByte(splitStack[1]));
						world.dropItem(loc, stack);
					}
					
					
					// Clears the stored list in place, which empties the map entry while keeping
					// its key.
					itemList.get("items").clear();
				}		
				
				
				// Starts the countdown to the end of this release window.
				sched();
			}
		}, config.getLong("settings.repeat-time-in-second") * 20, (config.getLong("settings.repeat-time-in-second") + config.getLong("settings.time-releases")) * 20);
		
	}
	
	/**
	 * Closes the window time-releases seconds later (10 by default, so 200 ticks). Because the
	 * repeat period includes this time, the close always comes before the next start.
	 */
	private void sched()
	{
		//Через time-releases запрещаем телепорт и объявляем конец выброса
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				isTP = false;
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', config.getString("messages.releases-stop")));
			}
		}, config.getLong("settings.time-releases") * 20); 
	}
	
	private void loadConfig() 
	{
		// Defaults for both locations come from the spawn of the first loaded world, rounded to
		// block coordinates.
		World world = Bukkit.getWorlds().get(0); //основной мир
		//проверяем, если там нет настроек, то добавляем их
		if (!config.contains("settings"))
		{
			// Each section is filled only when it is missing, so values already edited in
			// config.yml are kept.
			config.set("settings.repeat-time-in-second", 30);
			config.set("settings.save-items-in-file", true);
			config.set("settings.messages-for-releases", true);
			config.set("settings.time-clear-before-player-drop-item", 5);
			config.set("settings.time-releases", 10);
			config.set("settings.teleport-accept", "TELEPORT"); 
		}
		if (!config.contains("messages"))
		{	
			config.set("messages.releases-start", "&bПроизошел выброс материалов! можете телепортироваться, если наберете в чате TELEPORT");
			config.set("messages.releases-stop", "&bВремя закончилось! Возвращаемся обратно!");
			config.set("messages.teleport", "&aТелепортируемся");
		}
		if (!config.contains("location"))
		{
			config.set("location.world", world.getName());
			config.set("location.x", world.getSpawnLocation().getBlockX());
			config.set("location.y", world.getSpawnLocation().getBlockY());
			config.set("location.z", world.getSpawnLocation().getBlockZ());
		}
		if (!config.contains("player-location"))
		{
			config.set("player-location.world", world.getName());
			config.set("player-location.x", world.getSpawnLocation().getBlockX());
			config.set("player-location.y", world.getSpawnLocation().getBlockY());
			config.set("player-location.z", world.getSpawnLocation().getBlockZ());
		}
		// Writes any newly added defaults to config.yml.
		saveConfig();
		
	}


	public void loadItems()
	{
		// The file path is fixed on the first load. Later calls reread the same file into a fresh
		// configuration.
		if (items == null)
		{
			itemsFile = new File(this.getDataFolder(), "items.yml");
		}
		items = YamlConfiguration.loadConfiguration(itemsFile);
	}
	/**
	 * Loads the items file lazily if loadItems has not run yet.
	 */
	public FileConfiguration getItems() 
	{
		if (items == null) 
		{
			loadItems();
		}
		return this.items;
	}
	
	
	public void saveItems()
	{
		try 
		{
			getItems().save(itemsFile);
		} 
		catch (IOException e) 
		{
			// A failed save is only printed. The in-memory items configuration keeps its content
			// and callers carry on.
			e.printStackTrace();
		}
	}
}
