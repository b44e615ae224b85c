/*
 * Runs the plugin on the stub server and checks its per-player command-use limit. Each play line
 * gives a player, a group and a command, and the result is the player's messages joined, plus a
 * cancelled marker when the command was blocked. A fresh server and temporary folder for each test
 * reset the counts and the config.
 */
package ru.welberix.uhcaddon;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class mainTest
{
	static final String LEFT = "§aОсталось: ", NO_USE = "§cЛимит исчерпан. cancelled";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	Server server;

	@Before
	public void enable() throws Exception
	{
		server = new Server();
		server.load(plugins.getRoot());
	}

	@Test
	public void enableKeepsEditedConfig() throws Exception
	{
		var config = plugins.getRoot().toPath().resolve("UhcAddon/config.yml");
		// This drops the limit from two to one, and re-enabling must keep the edited file, so the
		// first use leaves 0.
		Files.writeString(config, Files.readString(config).replace("default: 2", "default: 1"));
		enable();
		assertEquals(LEFT + 0, server.play("ann default /home"));
	}

	@Test
	public void limit() throws Exception
	{
		assertEquals(LEFT + 1, server.play("ann default /home"));
		assertEquals(LEFT + 0, server.play("ann default /Home x"));
		// The third use is blocked and cancelled, while bob's count is kept apart from ann's.
		assertEquals(NO_USE, server.play("ann default /home"));
		assertEquals(LEFT + 1, server.play("bob default /home"));
	}

	@Test
	public void aliases() throws Exception
	{
		assertEquals(LEFT + 1, server.play("ann default /h"));
		assertEquals(LEFT + 0, server.play("ann default /HOMES"));
		assertEquals(NO_USE, server.play("ann default /h"));
		assertEquals(NO_USE, server.play("ann default /home"));
	}

	@Test
	public void untouched() throws Exception
	{
		assertEquals("", server.play("cat admin /home"));
		assertEquals("", server.play("cat admin /h"));
		assertEquals("", server.play("ann default /spawn"));
	}
}
