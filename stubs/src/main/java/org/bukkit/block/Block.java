// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private Material type = Material.AIR;
	private Inventory inventory;
	public Material getType() {
		return type;
	}
	public void setType(Material type) {
		this.type = type;
		this.inventory = type == Material.DISPENSER ? new Inventory(9) : null;
	}
	public BlockState getState() {
		return type == Material.DISPENSER ? (Dispenser) () -> inventory : new BlockState() {};
	}
}
