// Stand-in Bukkit server: loads the plugin, backs Vault, plays typed commands.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, String> groups = new HashMap<>();

	{
		servicesManager.register(Permission.class, new Permission()
		{
			public String getPrimaryGroup(Player player)
			{
				return groups.get(player.getName());
			}

			public String[] getPlayerGroups(Player player)
			{
				// Only the group last given to play is returned, where Vault returns all of the
				// player's groups.
				return new String[] {getPrimaryGroup(player)};
			}
		});
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}

	public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException
	{
		Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public String play(String line) throws ReflectiveOperationException
	{
		String[] words = line.split(" ", 3);
		groups.put(words[0], words[1]);
		Player player = new Player(words[0]);
		var event = new PlayerCommandPreprocessEvent(player, words[2]);
		pluginManager.callEvent(event);
		return String.join(" ", player.told) + (event.isCancelled() ? " cancelled" : "");
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		var plugin = server.load(new File("plugins"));
		var in = new Scanner(System.in);
		while (in.hasNextLine())
			System.out.println(server.play(in.nextLine()));
		plugin.onDisable();
	}
}
