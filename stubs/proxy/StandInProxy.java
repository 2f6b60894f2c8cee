// Stand-in for the BungeeCord proxy, not the real host: the API's own PluginManager loads and enables the
// plug-in jars of a folder; the proxy's called members are answered here, the rest by Mockito. Online players
// hold a name and a set of permissions; each message a player or the console receives is printed as [name] text.
package proxy;

import static org.mockito.Mockito.*;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
	public static final List<String> received = new ArrayList<>();
	public static final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	public static final CommandSender console = sender(CommandSender.class, "Console", Set.of());
	public static PluginManager manager;

	public static void start(File pluginsFolder) {
		Logger logger = Logger.getLogger("Proxy");
		ProxyServer proxy = mock(ProxyServer.class, inv -> switch (inv.getMethod().getName()) {
			case "getLogger" -> logger;
			case "getPluginManager" -> manager;
			case "getPluginsFolder" -> pluginsFolder;
			case "getConsole" -> console;
			case "getPlayers" -> players.values();
			default -> RETURNS_MOCKS.answer(inv);
		});
		ProxyServer.setInstance(proxy);
		manager = new PluginManager(proxy);
		manager.detectPlugins(pluginsFolder);
		manager.loadPlugins();
		manager.enablePlugins();
	}

	static <T extends CommandSender> T sender(Class<T> type, String name, Set<String> permissions) {
		return mock(type, inv -> switch (inv.getMethod().getName()) {
			case "getName", "getDisplayName" -> name;
			case "hasPermission" -> permissions.contains(inv.getArgument(0));
			case "sendMessage" -> {
				String line = "[" + name + "] " + inv.getArgument(0);
				System.out.println(line);
				received.add(line);
				yield null;
			}
			default -> RETURNS_DEFAULTS.answer(inv);
		});
	}

	/** Adds an online player written as name:permission:permission... */
	public static void join(String spec) {
		List<String> parts = Arrays.asList(spec.split(":"));
		players.put(parts.get(0), sender(ProxiedPlayer.class, parts.get(0), new HashSet<>(parts.subList(1, parts.size()))));
	}

	/** The console for "Console", else the online player of that name, or null. */
	public static CommandSender byName(String name) {
		return name.equals("Console") ? console : players.get(name);
	}

	/** Arguments: the plugins folder, then the players; each line of input is a sender's name and a command. */
	public static void main(String[] args) throws IOException {
		start(new File(args[0]));
		Arrays.stream(args).skip(1).forEach(StandInProxy::join);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" /", 2);
			CommandSender sender = byName(words[0]);
			if (sender == null || words.length < 2 || !manager.dispatchCommand(sender, words[1])) {
				System.out.println("Unknown sender or command: " + line);
			}
		}
	}
}
