// Stand-in for Bukkit's Server; Host is a plain stand-in Minecraft server, with a console that acts for players
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.FutureTask;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public interface Server
{
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ConsoleCommandSender getConsoleSender();

	World getWorld(String name);

	List<World> getWorlds();

	int broadcastMessage(String message);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	static void main(String[] args) throws Exception
	{
		Host host = new Host(new File("."), "world");
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine())
		{
			host.run(in.nextLine().trim());
		}
	}

	class Host implements Server, PluginManager, BukkitScheduler, World
	{
		public final StringBuilder log = new StringBuilder();
		public final List<Item> items = new ArrayList<>();
		public final JavaPlugin plugin;
		private final Location spawn = new Location(this, 10, 64, 20);
		private final Sender console = new Sender("CONSOLE");
		private final Map<String, Person> people = new LinkedHashMap<>();
		private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
		private final List<Listener> listeners = new ArrayList<>();
		/**
		 * Keyed by the Runnable, so scheduling the same one again replaces its timing, where
		 * Bukkit would add a second task.
		 */
		private final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); //{due tick, period}
		private final String name;
		private final Thread thread = Thread.currentThread();
		private long tick;

		//Loads the plugin of plugin.yml into root/plugins, with a world of the given name
		public Host(File root, String world) throws Exception
		{
			this.name = world;
			Bukkit.setServer(this);
			Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
			((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(name, (String) command.get("usage"))));
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, new File(root, "plugins/" + description.get("name")), commands);
			// onEnable runs at once in the constructor, with no onLoad call before it as Bukkit
			// makes.
			plugin.onEnable();
		}

		public void run(String line) throws Exception
		{
			String[] words = line.split(" ", 3);
			switch (words[0])
			{
				case "op":
					person(words[1]).op = true;
					break;
				case "move":
					String[] xyz = words[2].split(" ");
					person(words[1]).at = new Location(this, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
					break;
				case "drop":
					String[] stack = words[2].split(" ");
					Item drop = dropItem(person(words[1]).at, new ItemStack(Material.valueOf(stack[0]), Integer.parseInt(stack[1]), (short) 0));
					call(new PlayerDropItemEvent(drop));
					break;
				case "chat":
					//Chat comes on a thread of its own
					FutureTask<Object> chat = new FutureTask<>(() ->
					{
						call(new AsyncPlayerChatEvent(person(words[1]), words[2]));
						return null;
					});
					new Thread(chat).start();
					chat.get();
					break;
				case "cmd":
					dispatchCommand(person(words[1]), words[2]);
					break;
				case "wait":
					for (long ticks = Long.parseLong(words[1]) * 20; ticks > 0; ticks--)
					{
						tick();
					}
					break;
				default:
					dispatchCommand(console, line);
			}
		}

		public Person person(String name)
		{
			return people.computeIfAbsent(name, Person::new);
		}

		void print(String text)
		{
			System.out.println(text);
			log.append(text).append('\n');
		}

		void call(Object event) throws Exception
		{
			for (Listener listener : listeners)
			{
				for (Method method : listener.getClass().getMethods())
				{
					// Only public methods are found, in getMethods order, with no priority or
					// cancellation handling as in Bukkit.
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					{
						method.invoke(listener, event);
					}
				}
			}
		}

		void tick()
		{
			tick++;
			for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet()))
			{
				long[] time = task.getValue();
				if (time[0] <= tick)
				{
					time[0] += time[1];
					if (time[1] == 0)
					{
						tasks.remove(task.getKey());
					}
					task.getKey().run();
				}
			}
		}

		public PluginManager getPluginManager()
		{
			return this;
		}

		public BukkitScheduler getScheduler()
		{
			return this;
		}

		public ConsoleCommandSender getConsoleSender()
		{
			return console;
		}

		public World getWorld(String name)
		{
			return getName().equals(name) ? this : null;
		}

		public List<World> getWorlds()
		{
			return Collections.singletonList(this);
		}

		public int broadcastMessage(String message)
		{
			console.sendMessage(message);
			for (Person person : people.values())
			{
				person.sendMessage(message);
			}
			return people.size() + 1;
		}

		public boolean dispatchCommand(CommandSender sender, String commandLine)
		{
			String[] words = commandLine.split(" ");
			PluginCommand command = commands.get(words[0]);
			if (command == null)
			{
				sender.sendMessage("Unknown command: " + commandLine);
				return false;
			}
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}

		public void registerEvents(Listener listener, Plugin plugin)
		{
			listeners.add(listener);
		}

		public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
		{
			return scheduleSyncRepeatingTask(plugin, task, delay, 0);
		}

		public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
		{
			tasks.put(task, new long[] {tick + delay, period});
			// The id is the current task count, so ids can repeat; Bukkit gives each task a
			// distinct id.
			return tasks.size();
		}

		public String getName()
		{
			return name;
		}

		public Location getSpawnLocation()
		{
			return spawn;
		}

		public Item dropItem(Location location, ItemStack stack)
		{
			Item item = new Item()
			{
				// Valid only until remove() is called; these items never despawn or merge as real
				// dropped items do.
				public boolean isValid()
				{
					return items.contains(this);
				}

				public ItemStack getItemStack()
				{
					return stack;
				}

				public void remove()
				{
					items.remove(this);
					print(name + ": " + stack + " removed");
				}
			};
			items.add(item);
			print(name + ": " + stack + " lies at " + location);
			return item;
		}

		public class Sender implements ConsoleCommandSender
		{
			private final String name;

			Sender(String name)
			{
				this.name = name;
			}

			public void sendMessage(String message)
			{
				print(name + ": " + message);
			}

			public void sendMessage(String[] messages)
			{
				for (String message : messages)
				{
					sendMessage(message);
				}
			}

			public String getName()
			{
				return name;
			}
		}

		public class Person extends Sender implements Player
		{
			boolean op;
			Location at = spawn;

			Person(String name)
			{
				super(name);
			}

			public World getWorld()
			{
				return Host.this;
			}

			public Location getLocation()
			{
				return at;
			}

			public boolean teleport(Location location)
			{
				if (Thread.currentThread() != thread)
				{
					throw new IllegalStateException("Teleport off the main thread");
				}
				at = location;
				print(getName() + " is now at " + location);
				return true;
			}

			/**
			 * Any permission is granted to ops and refused to others, with no per-node settings.
			 */
			public boolean hasPermission(String name)
			{
				return op;
			}
		}
	}
}
