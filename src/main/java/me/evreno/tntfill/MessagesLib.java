/*
 * Holds the four player-facing message templates read from the Messages section of the loaded
 * config, so setup must run after Main has loaded config.yml.
 */
package me.evreno.tntfill;

public class MessagesLib {
	private Main plugin;
	public String notEnoughTNT;
	public String fillingDispensers;
	public String dispensersFull;
	public String noPermission;
	public MessagesLib(Main plugin) {
		this.plugin = plugin;
	}
	public void setup() {
		String path = "Messages.";
		notEnoughTNT = plugin.getConfig().getString(path + "notEnoughTNT");
		fillingDispensers = plugin.getConfig().getString(path + "fillingDispensers");
		dispensersFull = plugin.getConfig().getString(path + "dispensersFull");
		noPermission = plugin.getConfig().getString(path + "noPermission");
		// If any single key is missing, all four fall back to built-in defaults together, so a
		// partly filled section discards the keys that were present.
		if (notEnoughTNT == null || fillingDispensers == null || dispensersFull == null || noPermission == null) {
			notEnoughTNT = "&cNot enough TNT! &8(%tntAmount% / %amountNeeded%)&c Try %recommendation%";
			fillingDispensers = "&3Filling %dispensers% dispenser(s) with %tntAmount% tnt each, in a radius of %radius% blocks.";
			dispensersFull = "&c%dispensers% dispenser(s) full.";
			noPermission = "&cNo permission.";
			plugin.sendConsole("&cconfig.yml for TNT Fill plugin loaded incorrectly");
		}
	}
}
