// Stand-in for a Minecraft server: loads one plugin for one player on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, which is an interface, this is a runnable harness. It reads plugin.yml
 * through the class loader, builds the main class and its commands, and feeds scripted lines to
 * one player at 0 64 0. It stops at stop or end of input and then calls onDisable.
 */
public class Server {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Set<String> permissions = new HashSet<String>();
	private final World world = new World();
	private final Player player = new Player(world, new Location(0, 64, 0), permissions);
	private final JavaPlugin plugin;
	public Server(File pluginsFolder, ClassLoader loader) throws Exception {
		Map<?, ?> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
			String name = (String) command.getKey();
			commands.put(name, new PluginCommand(name, (String) ((Map<?, ?>) command.getValue()).get("usage")));
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		pluginsFolder.mkdirs();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
	}
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].startsWith("/")) {
					String label = words[0].substring(1);
					if (commands.containsKey(label)) {
						commands.get(label).execute(player, label, Arrays.copyOfRange(words, 1, words.length));
					} else {
						System.out.println("Unknown command.");
					}
				} else if (words[0].equals("give")) {
					player.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
				} else if (words[0].equals("setblock")) {
					block(words).setType(Material.valueOf(words[4].toUpperCase()));
				} else if (words[0].equals("perm")) {
					permissions.add(words[1]);
				} else if (words[0].equals("inv")) {
					Inventory inventory = words.length == 1 ? player.getInventory() : ((Dispenser) block(words).getState()).getInventory();
					StringJoiner stacks = new StringJoiner(", ").setEmptyValue("empty");
					for (ItemStack stack : inventory) {
						if (stack != null) {
							stacks.add(stack.getAmount() + " " + stack.getType());
						}
					}
					System.out.println(stacks);
				} else {
					throw new IllegalArgumentException();
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
				System.out.println("Lines: /<command> [args], give <item> <n>, setblock <x> <y> <z> <block>, perm <node>, inv [<x> <y> <z>], stop");
			}
		}
		plugin.onDisable();
	}
	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		new Server(new File("plugins"), loader).run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
