// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
	private final ItemStack[] slots;
	public Inventory(int size) {
		this.slots = new ItemStack[size];
	}
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(slots).iterator();
	}
	public int getSize() {
		return slots.length;
	}
	public ItemStack getItem(int index) {
		return slots[index];
	}
	public void setItem(int index, ItemStack item) {
		slots[index] = item.getType() == Material.AIR ? null : item;
	}
	/**
	 * Bukkit returns the items that did not fit; here any leftover is silently lost.
	 */
	public void addItem(ItemStack item) {
		int left = item.getAmount(), max = item.getType().getMaxStackSize();
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] != null && slots[i].getType() == item.getType()) {
				int added = Math.min(max - slots[i].getAmount(), left);
				slots[i].setAmount(slots[i].getAmount() + added);
				left -= added;
			}
		}
		for (int i = 0; i < slots.length && left > 0; i++) {
			if (slots[i] == null) {
				slots[i] = new ItemStack(item.getType(), Math.min(max, left));
				left -= slots[i].getAmount();
			}
		}
	}
}
