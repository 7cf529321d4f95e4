// Stand-in for Bukkit's static entry point, handing each call to the server
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	private static Server server;

	public static void setServer(Server server)
	{
		// Each call replaces the server; Bukkit throws once a server is set.
		Bukkit.server = server;
	}

	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}

	public static ConsoleCommandSender getConsoleSender()
	{
		return server.getConsoleSender();
	}

	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}

	public static List<World> getWorlds()
	{
		return server.getWorlds();
	}

	public static int broadcastMessage(String message)
	{
		return server.broadcastMessage(message);
	}
}
