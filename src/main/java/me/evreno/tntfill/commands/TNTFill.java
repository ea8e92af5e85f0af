/*
 * Handles /tntfill by reading a per-dispenser amount and an optional radius, finding each
 * dispenser in a cube around the player, and checking the player's TNT. It then adds TNT to each
 * dispenser and removes from the player the TNT that fit. Players with bypass skip the check and
 * pay nothing.
 */
package me.evreno.tntfill.commands;

import java.util.ArrayList;
import java.util.List;

import me.evreno.tntfill.Main;
import me.evreno.tntfill.MessagesLib;
import me.evreno.tntfill.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TNTFill implements CommandExecutor {
	private Main plugin;
	private Permissions perm;
	private MessagesLib messages;

	public TNTFill(Main plugin) {
		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// These are fetched on every call because Main creates them after registering this
		// executor.
		perm = this.plugin.getPermissions();
		messages = this.plugin.getMessagesLib();
		if (cmd.getLabel().equalsIgnoreCase("tntfill")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (!p.hasPermission(perm.use)) {
					playerMessage(p, messages.noPermission);
					return true;
				}
				int radius = plugin.getConfig().getInt("radiusDefault");
				if (args.length > 2 || args.length <= 0) {
					return false;
				}
				int amount = 0;
				try {
					if (args.length == 2) {
						// Clamps the radius into 0..radiusMax; with radiusMax 10, "25" becomes 10
						// and "-3" becomes 0.
						radius = Math.max(0, Math.min(Integer.parseInt(args[1]), this.plugin.getConfig().getInt("radiusMax")));
					}
					amount = Integer.parseInt(args[0]);
				} catch (NumberFormatException nfe) {
					return false;
				}
				int overflow = 0, overflowDispensers = 0;
				List<Block> dispensers = countBlocks(p, Material.DISPENSER, radius);
				amount = Math.max(0, amount);
				// Keeps the total over all dispensers within int range; with 3 dispensers at most
				// 715827882 each is allowed. Math.max(…, 1) avoids division by zero when no
				// dispenser is found.
				if (amount > Integer.MAX_VALUE / Math.max(dispensers.size(), 1)) {
					return false;
				}
				amount = amount * dispensers.size();
				// amount now holds the total, so this recovers the per-dispenser count for the
				// message.
				int tntPerDis = amount / Math.max(dispensers.size(), 1);
				int tntAmount = countMaterialsInventory(p.getInventory(), Material.TNT);
				if (tntAmount < amount && !p.hasPermission(perm.bypass)) {
					// With 50 TNT and 4 dispensers the suggested per-dispenser amount is 12.
					int recommendation = (int) Math.floor(tntAmount / dispensers.size());
					playerMessage(p, messages.notEnoughTNT.replaceAll("%tntAmount%", tntAmount + "").replaceAll("%amountNeeded%", amount + "").replaceAll("%recommendation%", recommendation + ""));
					return true;
				}
				for (Block b : dispensers) {
					if (amount == 0) {
						break;
					}
					Dispenser d = (Dispenser) b.getState();
					// TNT that does not fit into this dispenser
					int ov = Math.max(0, (countMaterialsSpace(d.getInventory(), Material.TNT) + amount / dispensers.size()) - (d.getInventory().getSize() * Material.TNT.getMaxStackSize()));
					// A 9-slot dispenser holds 576 TNT, so 500 already used plus a share of 100
					// gives 24 that addItem cannot place.
					overflow += ov;
					if (ov > 0 && !p.hasPermission(perm.bypass)) {
						overflowDispensers++;
					}
					ItemStack tnt = new ItemStack(Material.TNT, (amount / dispensers.size()));
					d.getInventory().addItem(tnt);
				}

				playerMessage(p, this.messages.fillingDispensers.replaceAll("%dispensers%", (dispensers.size() - overflowDispensers) + "").replaceAll("%tntAmount%", tntPerDis + "").replaceAll("%radius%", radius + ""));
				if (p.hasPermission(perm.bypass)) {
					return true;
				}
				if (overflow > 0) {
					playerMessage(p, this.messages.dispensersFull.replaceAll("%dispensers%", overflowDispensers + ""));
				}

				// Charges only for TNT that fit: the total minus the summed overflow.
				removeItems(p, Material.TNT, amount - overflow);
				return true;
			}
		}
		return true;
	}

	public void playerMessage(Player player, String message) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}

	public int countMaterialsInventory(Inventory inventory, Material material) {
		int amount = 0;
		for (ItemStack is : inventory) {
			if (is != null && is.getType().equals(material)) {
				amount += is.getAmount();
			}
		}
		return amount;
	}

	/**
	 * Counts capacity in use: matching stacks add their size, any other item adds a full stack of
	 * the material, and empty slots add nothing.
	 */
	public int countMaterialsSpace(Inventory inventory, Material material) {
		int amount = 0;
		for (ItemStack is : inventory) {
			if (is != null && is.getType().equals(material)) {
				amount += is.getAmount();
			} else if (is != null) {
				amount += material.getMaxStackSize();
			}
		}
		return amount;
	}

	/**
	 * Clears whole matching stacks in slot order until the remainder is smaller than a stack,
	 * which is then reduced. Removing 100 from stacks of 64 and 64 clears the first and leaves 28.
	 */
	public void removeItems(Player player, Material material, int amount) {
		int removed = 0;
		for (int i = 0; i < player.getInventory().getSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack != null && stack.getType().equals(material)) {
				int stackSize = stack.getAmount();
				if (amount - removed < stackSize) {
					stack.setAmount(stackSize - (amount - removed));
					return;
				}
				player.getInventory().setItem(i, new ItemStack(Material.AIR));
				removed += stackSize;
			}
		}
	}

	/**
	 * Scans a cube with side 2·radius+1 centred on the player, with height clamped to 0..256;
	 * radius 2 checks up to 125 blocks.
	 */
	public List<Block> countBlocks(Player p, Material block, int radius) {
		List<Block> blocks = new ArrayList<Block>();
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		for (int i = x - radius; i <= x + radius; i++) {
			for (int j = Math.max(0, y - radius); j <= Math.min(256, y + radius); j++) {
				for (int k = z - radius; k <= z + radius; k++) {
					Block b = p.getWorld().getBlockAt(i, j, k);
					if (b.getType().equals(block)) {
						blocks.add(b);
					}
				}
			}
		}

		return blocks;
	}
}
