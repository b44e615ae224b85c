// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

public class Player
{
	private final String name;
	public final List<String> told = new ArrayList<>();

	public Player(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		// The message is kept in told, while Bukkit delivers it to the player.
		told.add(message);
	}
}
