package me.jaldetia.TrashItems;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Server.Host;
import org.bukkit.configuration.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class TrashItemsTest
{
	/**
	 * Each test gets a new empty root, so no config.yml or items.yml carries over from another
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Host run(Host host, String... lines) throws Exception
	{
		for (String line : lines)
		{
			host.run(line);
		}
		return host;
	}

	Host host(String... lines) throws Exception
	{
		return run(new Host(tmp.getRoot(), "world"), lines);
	}

	File path(String name)
	{
		return new File(tmp.getRoot(), "plugins/TrashItems/" + name);
	}

	FileConfiguration file(String name)
	{
		return YamlConfiguration.loadConfiguration(path(name));
	}

	/**
	 * Only the log's tail is checked, so the assertion must come right after the step whose output
	 * it expects.
	 */
	void saw(Host host, String tail)
	{
		assertTrue(host.log.toString().endsWith(tail));
	}

	@Test
	public void enableWritesDefaultsAndKeepsExistingValues() throws Exception
	{
		saw(new Host(tmp.getRoot(), "survival"), "[TrashItems] Enable! By devname\n");
		FileConfiguration config = file("config.yml");
		assertEquals("survival", config.getString("player-location.world"));
		assertEquals("&aТелепортируемся", config.getString("messages.teleport"));
		assertEquals("10", config.getString("location.x"));
		config.set("settings.time-releases", 3);
		config.save(path("config.yml"));
		// A second Host enables the plugin again over the same files, and the edited value of 3
		// must survive while the defaults are filled in.
		host();
		assertEquals(3, file("config.yml").getLong("settings.time-releases"));
	}

	@Test
	public void stacksStillLyingAreRecordedInFile() throws Exception
	{
		Host host = host("drop Steve STONE 3", "drop Steve DIRT 2", "drop Alex DIAMOND 1");
		// Index 1 is the DIRT stack, removed by hand, so only STONE and DIAMOND are expected in
		// items.yml, in drop order and written as type:data:amount.
		host.items.get(1).remove();
		// wait 4 is 80 ticks, after which both stacks still lie; the fifth second clears them.
		assertEquals(2, run(host, "wait 4").items.size());
		assertTrue(run(host, "wait 1").items.isEmpty());
		assertEquals(Arrays.asList("STONE:0:3", "DIAMOND:0:1"), file("items.yml").getStringList("item-list"));
	}

	@Test
	public void releaseDropsRecordedStacksAtLocation() throws Exception
	{
		FileConfiguration items = file("items.yml");
		items.set("item-list", Arrays.asList("WOOL:3:2", "STONE:0:5"));
		items.save(path("items.yml"));
		Host host = host("move Steve 0 0 0", "wait 30");
		Main main = (Main) host.plugin;
		assertTrue(main.isTP);
		// The stacks are expected at the configured 10 64 20, with STONE before WOOL, the reverse
		// of their order in the file.
		saw(host, "TELEPORT\nworld: STONE:0 x5 lies at 10.0 64.0 20.0\nworld: WOOL:3 x2 lies at 10.0 64.0 20.0\n");
		assertTrue(file("items.yml").getStringList("item-list").isEmpty());
		saw(run(host, "wait 10"), "обратно!\n");
		// With file saving turned off in memory only, the next release is expected in the second
		// ending 70 seconds after start, and it draws its stacks from itemList.
		main.config.set("settings.save-items-in-file", false);
		run(host, "drop Steve DIRT 4", "drop Steve DIAMOND 1", "wait 29");
		assertFalse(main.isTP);
		saw(run(host, "wait 1"), "world: DIAMOND:0 x1 lies at 10.0 64.0 20.0\nworld: DIRT:0 x4 lies at 10.0 64.0 20.0\n");
		assertTrue(main.itemList.get("items").isEmpty());
	}

	@Test
	public void teleportWordMovesPlayerOnlyDuringRelease() throws Exception
	{
		Host host = host("move Steve 1 2 3", "chat Steve teleport", "wait 30", "chat Steve hello");
		assertEquals("1.0 2.0 3.0", host.person("Steve").getLocation().toString());
		// The teleport happens on the main thread after the chat thread has run, hence the wait 1;
		// the expected log also holds an mw command that the host does not know.
		saw(run(host, "chat Steve teleport", "wait 1"), "CONSOLE: Unknown command: mw move Steve world\nSteve is now at 10.0 64.0 20.0\nSteve: §aТелепортируемся\n");
	}

	void setAndGet(String command, String path) throws Exception
	{
		Host host = host("op Steve", "move Steve 1.5 65 -2", "cmd Steve " + command + " set", "cmd Steve " + command + " get");
		assertEquals(-2, file("config.yml").getDouble(path + ".z"), 0);
		saw(host, "Steve: §aOkay, position is set!\nSteve: world\nSteve: 1.5\nSteve: 65.0\nSteve: -2.0\n");
	}

	@Test
	public void tiitemSetsAndShowsLocation() throws Exception
	{
		setAndGet("tiitem", "location");
	}

	@Test
	public void tiplayerSetsAndShowsPlayerLocation() throws Exception
	{
		setAndGet("tiplayer", "player-location");
	}

	@Test
	public void commandsRefuseWithoutPermissionArgumentOrPlayer() throws Exception
	{
		// Bob is not an op, so both sets are refused and both x values stay 10; Steve's bare
		// tiitem and the console's tiplayer get both print the usage text.
		Host host = host("move Bob 1 2 3", "cmd Bob tiitem set", "cmd Bob tiplayer set", "op Steve", "cmd Steve tiitem", "tiplayer get");
		assertEquals(10, file("config.yml").getLong("location.x"));
		assertEquals(10, file("config.yml").getLong("player-location.x"));
		saw(host, "Bob: §cYou dont have permission!\nBob: §cYou dont have permission!\nSteve: /tiitem set|get|reload\nCONSOLE: /tiplayer set|get\n");
	}

	@Test
	public void reloadTakesEditedConfig() throws Exception
	{
		Host host = host();
		FileConfiguration config = file("config.yml");
		config.set("messages.teleport", "&eDone");
		config.save(path("config.yml"));
		// Reload must reread the edited file, and the chat word in capitals is still expected to
		// teleport.
		saw(run(host, "op Steve", "cmd Steve tiitem reload", "wait 30", "chat Steve TELEPORT", "wait 1"), "Steve: §eDone\n");
		assertEquals("&eDone", file("config.yml").getString("messages.teleport"));
	}
}
