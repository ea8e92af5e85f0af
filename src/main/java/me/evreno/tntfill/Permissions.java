/*
 * Builds the tntfill.use and tntfill.bypass permission nodes once setup() is called.
 */
package me.evreno.tntfill;

import org.bukkit.permissions.Permission;

public class Permissions {
	public Permission use;
	public Permission bypass;
	public void setup() {
		String path = "tntfill.";
		this.use = new Permission(path+"use");
		this.bypass = new Permission(path+"bypass");
	}
}
