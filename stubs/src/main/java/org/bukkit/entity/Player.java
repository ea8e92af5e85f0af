// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final Inventory inventory = new Inventory(36);
	private final World world;
	private final Location location;
	private final Set<String> permissions;
	public Player(World world, Location location, Set<String> permissions) {
		this.world = world;
		this.location = location;
		this.permissions = permissions;
	}
	public boolean hasPermission(Permission permission) {
		// Only names added by perm count; Bukkit also applies the permission's default, such as
		// granting it to operators.
		return permissions.contains(permission.getName());
	}
	public void sendMessage(String message) {
		System.out.println("[player] " + message);
	}
	public Inventory getInventory() {
		return inventory;
	}
	public Location getLocation() {
		return location;
	}
	public World getWorld() {
		return world;
	}
}
