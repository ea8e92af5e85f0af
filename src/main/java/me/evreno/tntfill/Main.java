/*
 * Bukkit plugin entry point that, on enable, creates the data folder and config.yml if absent,
 * loads the YAML, registers the tntfill executor, and then builds the permission and message
 * holders that the executor reads through the getters. Message setup runs after setup() because it
 * reads the loaded config.
 */
package me.evreno.tntfill;

import java.io.File;

import me.evreno.tntfill.commands.TNTFill;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private FileConfiguration config;
	private Permissions perm;
	private MessagesLib messages;
	
	public void onEnable() {
		this.sendConsole("&aTNTFill successfully loaded");
		this.setup();
		this.commands();
		this.perm = new Permissions();
		this.messages = new MessagesLib(this);
		this.perm.setup();
		this.messages.setup();
	}

	public void onDisable() {
		this.sendConsole("&aTNTFill successfully unloaded");
	}
	
	public void commands() {
		this.getCommand("tntfill").setExecutor(new TNTFill(this));
	}

	/**
	 * Copies the bundled config.yml out of the jar only when no file exists, so an edited file is
	 * kept across restarts, then loads it into the field that getConfig returns.
	 */
	public void setup() {
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
			this.sendConsole("&aData Folder created.");
		}
		File configF = new File(this.getDataFolder(), "config.yml");
		if (!configF.exists()) {
			this.saveResource(configF.getName(), false);
			this.sendConsole("&aTNTFill: Creating " + configF.getName());
		}
		this.config = YamlConfiguration.loadConfiguration(configF);
	}
	
	public void sendConsole(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
	
	public FileConfiguration getConfig() {
		return this.config;
	}
	public Permissions getPermissions() {
		return this.perm;
	}
	public MessagesLib getMessagesLib() {
		return this.messages;
	}

}
