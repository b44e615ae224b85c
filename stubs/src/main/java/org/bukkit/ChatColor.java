// Stand-in for Bukkit's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor
{
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		// The code letter keeps its case here, unlike Bukkit, which lowercases it.
		return text.replaceAll(Pattern.quote("" + altColorChar) + "(?i)(?=[0-9a-fk-or])", "\u00a7");
	}
}
