/*
 * Caps how many times each player may run configured commands, with the cap taken from the config
 * for the player's primary permission group. On enable the plugin fetches the Vault permission
 * provider, writes the default config and registers itself as a listener. Each command a player
 * types then reaches onCommand, which matches its first word against every configured command and
 * its aliases. Uses are tallied in an in-memory map through the two static helpers, so counts last
 * only while the plugin runs.
 */
package ru.welberix.uhcaddon;

import java.util.HashMap;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin implements Listener
{
	// Use counts keyed by "player, command"
	HashMap<String, Integer> commandUse = new HashMap<>();

	/**
	 * Adds count to the stored total; a missing key starts from 0, so a first call with count 1
	 * stores 1.
	 */
	public static void addCommandUse(HashMap<String, Integer> commandUse, String player, String command, int count)
	{
		String key = player+", "+command;
		int currentCount = commandUse.getOrDefault(key, 0);
		commandUse.put(key, currentCount + count);
	}
	
	/**
	 * Returns 0 for a pair never counted, which onCommand treats as a first use.
	 */
	public static int getCommandUses(HashMap<String, Integer> commandUse, String player, String command)
	{
		String key = player+", "+command;
		return commandUse.getOrDefault(key, 0);
	}
	
	private static Permission perms = null;
    /**
     * Fills the static provider that onCommand reads group names through, so onEnable calls it
     * before the listener is registered.
     */
    private boolean setupPermissions()
    {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }
    
	@Override
	public void onEnable()
	{
		getLogger().info("Плагин запущен.");
		
		setupPermissions();
		
		// Writes the bundled config only when no config file exists yet.
		this.saveDefaultConfig();
		
        getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info("Плагин выключен.");
	}
	
	// Limits how often a configured command (or one of its aliases) may be used, per primary group
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e)
	{
		String[] cmd = e.getMessage().split(" ");
		// Removes every slash from the first word, so "/Home arg" yields "Home", which is then
		// compared ignoring case.
		String text = cmd[0].replaceAll("/", "");
		
		for (String command : this.getConfig().getConfigurationSection("commands").getKeys(false))
		{

			if (text.equalsIgnoreCase(command))
			{
				// Uses are counted only when the primary group is listed under the command's
				// groups and the player's group list is non-null; other players run the command
				// without any limit.
				if (getConfig().getConfigurationSection("commands."+command+".groups").contains(perms.getPrimaryGroup(e.getPlayer())) && perms.getPlayerGroups(e.getPlayer()) != null)
				{
					if (getCommandUses(commandUse, e.getPlayer().getName(), command)!=0)
					{
						// Example: with a limit of 3, a count of 3 cancels the command, while a
						// count of 2 rises to 3 and the message reports 0 uses left.
						if (getCommandUses(commandUse, e.getPlayer().getName(), command) >= getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer())))
						{
							e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.no-use")));
							e.setCancelled(true);
						}
						else
						{
					        addCommandUse(commandUse, e.getPlayer().getName(), command, 1);
					        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.used")).replaceAll("%use%", String.valueOf(getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer()))-getCommandUses(commandUse, e.getPlayer().getName(), command))));
						}
					}
					else
					{
						// A first use is counted without checking the limit, so %use% shows the
						// limit minus 1.
						addCommandUse(commandUse, e.getPlayer().getName(), command, 1);
				        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.used")).replaceAll("%use%", String.valueOf(getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer()))-getCommandUses(commandUse, e.getPlayer().getName(), command))));
					}
				}
				// A direct name match skips the alias check for this command.
				continue;
			}
			else
			{
				for (String alias : getConfig().getStringList("commands."+command+".aliases"))
				{
					// An alias is counted under its parent command's key, so the command and its
					// aliases share one total.
					if (alias.equalsIgnoreCase(text) && getConfig().getConfigurationSection("commands."+command+".groups").contains(perms.getPrimaryGroup(e.getPlayer())) && perms.getPlayerGroups(e.getPlayer()) != null)
					{
						if (getCommandUses(commandUse, e.getPlayer().getName(), command)!=0)
						{
							if (getCommandUses(commandUse, e.getPlayer().getName(), command) >= getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer())))
							{
								e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.no-use")));
								e.setCancelled(true);
							}
							else
							{
						        addCommandUse(commandUse, e.getPlayer().getName(), command, 1);
						        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.used")).replaceAll("%use%", String.valueOf(getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer()))-getCommandUses(commandUse, e.getPlayer().getName(), command))));
							}
						}
						else
						{
							addCommandUse(commandUse, e.getPlayer().getName(), command, 1);
					        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.used")).replaceAll("%use%", String.valueOf(getConfig().getInt("commands."+command+".groups."+perms.getPrimaryGroup(e.getPlayer()))-getCommandUses(commandUse, e.getPlayer().getName(), command))));
						}
					}
				}
			}
		}
	}
}
