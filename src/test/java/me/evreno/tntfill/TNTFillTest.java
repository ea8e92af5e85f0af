/*
 * Runs the TNT fill plugin through the console Server with scripted lines (perm, give, setblock,
 * /tntfill, inv) and checks what gets printed. The player stands at 0 64 0, so a dispenser's
 * coordinates fix its distance. Runs within one test share the temporary plugins folder, so later
 * runs read the config that earlier runs wrote.
 */
package me.evreno.tntfill;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TNTFillTest {
	/**
	 * Expected chat text once &3 has been translated to §3; the arguments are dispenser count, TNT
	 * each and radius.
	 */
	private static final String FILLING = "[player] \u00a73Filling %d dispenser(s) with %d tnt each, in a radius of %d blocks.\n";
	private static final String USAGE = "[player] /tntfill <amount> [radius]\n";
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Output is captured because both player and console print to System.out; finally restores it
	 * even if the server throws.
	 */
	private String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new Server(plugins.getRoot(), getClass().getClassLoader()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void fillsDispensersWithinRadius() throws Exception {
		String out = run("perm tntfill.use", "give tnt 50", "setblock 2 64 0 dispenser", "setblock 0 60 -3 dispenser", "setblock 7 64 0 dispenser",
				"/tntfill 10", "inv", "inv 2 64 0", "inv 0 60 -3", "inv 7 64 0", "/tntfill 5 7", "inv 7 64 0", "/tntfill 1 99");
		// At radius 5 the dispensers 2 and exactly 5 blocks away (a 3-4-5 triangle) get 10 each,
		// leaving 50 − 20 = 30; radius 7 adds the third, and 99 is reported as 10.
		assertTrue(out, out.contains(String.format(FILLING, 2, 10, 5) + "30 TNT\n10 TNT\n10 TNT\nempty\n" + String.format(FILLING, 3, 5, 7) + "5 TNT\n"
				+ String.format(FILLING, 3, 1, 10)));
	}

	@Test
	public void refusesWithoutPermissionEnoughTNTOrValidArguments() throws Exception {
		String out = run("give tnt 20", "setblock 1 64 1 dispenser", "setblock -1 64 1 dispenser", "/tntfill 5", "perm tntfill.use", "/tntfill 15",
				"/tntfill", "/tntfill 1 2 3", "/tntfill ten", "inv", "inv 1 64 1");
		// Two dispensers at 15 each need 30 but only 20 are held, so it suggests 20 / 2 = 10; the
		// three bad calls print usage and nothing moves.
		assertTrue(out, out.contains("No permission.\n") && out.contains("Not enough TNT! \u00a78(20 / 30)\u00a7c Try 10\n" + USAGE + USAGE + USAGE + "20 TNT\nempty\n"));
	}

	@Test
	public void chargesOnlyWhatFitsIntoFullDispensers() throws Exception {
		String out = run("perm tntfill.use", "give tnt 600", "setblock 1 64 0 dispenser", "/tntfill 570", "setblock -1 64 0 dispenser", "/tntfill 10",
				"inv", "inv -1 64 0");
		// A 9-slot dispenser holds 9 × 64 = 576, so after 570 only 6 more fit, and the player
		// keeps 30 − 10 − 6 = 14.
		assertTrue(out, out.contains(String.format(FILLING, 1, 10, 5) + "[player] \u00a7c1 dispenser(s) full.\n14 TNT\n10 TNT\n"));
	}

	@Test
	public void bypassFillsWithoutTakingTNT() throws Exception {
		String out = run("perm tntfill.use", "perm tntfill.bypass", "give tnt 5", "setblock 1 64 0 dispenser", "/tntfill 20", "inv", "inv 1 64 0", "/tntfill 600");
		// With bypass the 5 held TNT stay put, and 600 is reported without a full warning even
		// though 620 exceeds 576.
		assertTrue(out, out.contains(String.format(FILLING, 1, 20, 5) + "5 TNT\n20 TNT\n" + String.format(FILLING, 1, 600, 5)) && !out.contains("full."));
	}

	@Test
	public void startWritesKeepsAndChecksConfig() throws Exception {
		String out = run("/tntfill 1");
		assertTrue(out, out.contains("Creating config.yml") && out.contains("No permission.") && !out.contains("incorrectly"));
		Path config = plugins.getRoot().toPath().resolve("TNTFill/config.yml");
		String edited = new String(Files.readAllBytes(config), UTF_8).replace("radiusDefault: 5", "radiusDefault: 2").replace("&3Filling", "&3Loading");
		Files.write(config, edited.getBytes(UTF_8));
		out = run("perm tntfill.use", "/tntfill 0");
		assertTrue(out, out.contains("Loading 0 dispenser(s) with 0 tnt each, in a radius of 2 blocks."));
		// Without the noPermission key a warning appears and messages fall back to their default
		// wording (Filling, not Loading), while radiusDefault 2 still applies.
		Files.write(config, edited.replaceAll("  noPermission.*", "").getBytes(UTF_8));
		out = run("/tntfill 1", "perm tntfill.use", "/tntfill 0");
		assertTrue(out, out.contains("\u00a7cconfig.yml for TNT Fill plugin loaded incorrectly") && out.contains("No permission.")
				&& out.contains(String.format(FILLING, 0, 0, 2)));
	}
}
