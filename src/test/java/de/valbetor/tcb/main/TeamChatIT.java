/*
 * Tests the packaged plug-in by enabling it once through the proxy's PluginManager, after writing
 * a Config.yml that sets only Permission, and then sending /tc commands as named senders. run()
 * clears the shared received list before dispatching, so each assertion sees only that command's
 * replies. Players stay online across tests, so each test joins its own names.
 */
package de.valbetor.tcb.main;

import static org.junit.jupiter.api.Assertions.*;
import static proxy.StandInProxy.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.*;

/** Runs the packaged jar in the stand-in proxy, started once, with a Config.yml that an admin edited. */
class TeamChatIT {
	static final String PREFIX = "§8» §cTeamChat §8│ §7";
	static final File CONFIG = new File("target/TeamChat/Config.yml");
	static List<String> enabled;

	@BeforeAll
	static void enable() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// Only Permission is written, so enabling must keep this value and add the missing
		// defaults.
		Files.writeString(CONFIG.toPath(), "Permission: team.edited\n");
		start(new File("target"));
		// Copied before any run() clears received, so the enable message survives.
		enabled = List.copyOf(received);
	}

	static List<String> run(String name, String command) {
		received.clear();
		manager.dispatchCommand(byName(name), command);
		return List.copyOf(received);
	}

	@Test
	void enableKeepsEditedValuesAndAddsDefaults() throws Exception {
		assertEquals(List.of("[Console] §aDas Plugin wurde aktiviert von MaxMuster"), enabled);
		String yaml = Files.readString(CONFIG.toPath());
		assertTrue(yaml.contains("Permission: team.edited"), yaml);
		assertTrue(yaml.contains("Prefix: '&8» &cTeamChat &8│ &7'"), yaml);
		assertTrue(yaml.contains("  mustActivate: '&7Du musst &ceingeloggt &7sein um Nachrichten zu Senden!'"), yaml);
	}

	@Test
	void toggleLogsInAndOut() {
		join("Toggler:team.edited");
		assertEquals(List.of("[Toggler] " + PREFIX + "§7Du hast dich §aerfolgreich §7eingeloggt!"), run("Toggler", "tc toggle"));
		// Upper-case TOGGLE still toggles, and the second toggle logs out.
		assertEquals(List.of("[Toggler] " + PREFIX + "§7Du hast dich §aerfolgreich §7ausgeloggt!"), run("Toggler", "tc TOGGLE"));
	}

	@Test
	void messageReachesLoggedInTeamOnly() {
		join("Sender:team.edited");
		join("Reader:team.edited");
		join("Idle:team.edited");
		run("Sender", "tc toggle");
		run("Reader", "tc toggle");
		String line = PREFIX + "§7Sender §8»§7 hallo team";
		// Idle never toggled, so it gets nothing; replies follow join order because players is a
		// LinkedHashMap.
		assertEquals(List.of("[Sender] " + line, "[Reader] " + line), run("Sender", "tc hallo team"));
	}

	@Test
	void refusals() {
		join("Asker:team.edited");
		join("Plain:teamchat.use");
		assertEquals(List.of("[Asker] " + PREFIX + "§7Bitte benutze §c/TeamChat <Nachricht/toggle>§7!"), run("Asker", "tc"));
		assertEquals(List.of("[Asker] " + PREFIX + "§7Du musst §ceingeloggt §7sein um Nachrichten zu Senden!"), run("Asker", "tc hallo"));
		// Plain holds teamchat.use but not team.edited, so it is refused.
		assertEquals(List.of("[Plain] " + PREFIX + "§7Dafür hast du §ckeine §7Rechte!"), run("Plain", "tc toggle"));
		assertEquals(List.of(), run("Console", "tc toggle"));
	}
}
