/*
 * Loads the plugin's YAML settings when the plugin is enabled and fills in defaults for any
 * missing keys. It writes the merged result back to disk and caches each message with its '&'
 * color codes turned into '§'. The command class reaches these strings through the static plugin
 * reference, which is assigned first, and through the static Format field.
 */
package de.valbetor.tcb.main;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class TeamChat extends Plugin {

    /**
     * Holds the enabled instance and stays null until onEnable runs.
     */
    public static TeamChat plugin;

	private String Prefix;
	private String Permission;
	private String NoPermission;
	
	/**
	 * Format is static and read directly by the command, which replaces its %player% placeholder
	 * with the sender's display name.
	 */
	public static String Format;
	
	private String Usage;
	
	private String Toggle_Activate;
	private String Toggle_Disable;
	
	private String Toggle_mustActivate;
	
	public void onEnable() {
		plugin = this;
		ProxyServer.getInstance().getConsole().sendMessage("§aDas Plugin wurde aktiviert von MaxMuster");
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new TeamChatCommand("tc"));
		
		try {
			if(!getDataFolder().exists()) {
				getDataFolder().mkdir();
			}
			// The settings live in Config.yml inside the plugin's data folder. The file is created
			// empty on first start so that load has something to read.
			File file = new File(getDataFolder().getPath(), "Config.yml");
			if(!file.exists()) {
				file.createNewFile();
			}
			Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			
			// A key that the file lacks gets its default; the values that it already holds stay.
			config.set("Prefix", config.getString("Prefix", "&8» &cTeamChat &8│ &7"));
			config.set("Format", config.getString("Format", "&7%player% &8»&7"));
			config.set("Permission", config.getString("Permission", "teamchat.use"));
			config.set("NoPerms", config.getString("NoPerms", "&7Dafür hast du &ckeine &7Rechte!"));
			config.set("Usage", config.getString("Usage", "&7Bitte benutze &c/TeamChat <Nachricht/toggle>&7!"));
			
			config.set("Toggle.Activate", config.getString("Toggle.Activate", "&7Du hast dich &aerfolgreich &7eingeloggt!"));
			config.set("Toggle.Disable", config.getString("Toggle.Disable", "&7Du hast dich &aerfolgreich &7ausgeloggt!"));
			config.set("Toggle.mustActivate", config.getString("Toggle.mustActivate", "&7Du musst &ceingeloggt &7sein um Nachrichten zu Senden!"));
			
			// The merged settings are saved back so that every key appears in the file for
			// editing, including keys that only received defaults.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
			
			Prefix = config.getString("Prefix");
			// Every '&' becomes '§', so "&8» &cTeamChat" becomes "§8» §cTeamChat" in chat. A
			// literal '&' in message text is converted as well.
			Prefix = Prefix.replace("&", "§");
			
			Format = config.getString("Format");
			Format = Format.replace("&", "§");
			
			
			// The permission is a node name rather than chat text, so its '&' characters are left
			// unchanged.
			Permission = config.getString("Permission");
			NoPermission = config.getString("NoPerms");
			NoPermission = NoPermission.replace("&", "§");
			
			Usage = config.getString("Usage");
			Usage = Usage.replace("&", "§");
			
			Toggle_Activate = config.getString("Toggle.Activate");
			Toggle_Activate = Toggle_Activate.replace("&", "§");
			Toggle_Disable = config.getString("Toggle.Disable");
			Toggle_Disable = Toggle_Disable.replace("&", "§");
			Toggle_mustActivate = config.getString("Toggle.mustActivate");
			Toggle_mustActivate = Toggle_mustActivate.replace("&", "§");
		}catch (IOException e) {
		}
		
	}

	/**
	 * These getters return the cached strings. Any field not reached by the load step keeps its
	 * default value of null.
	 */
	public String getToggle_mustActivate() {
		return Toggle_mustActivate;
	}
	
	public String getToggle_Disable() {
		return Toggle_Disable;
	}
	
	public String getToggle_Activate() {
		return Toggle_Activate;
	}
	
	public String getUsage() {
		return Usage;
	}
	
	public String getNoPermission() {
		return NoPermission;
	}
	
	public String getPermission() {
		return Permission;
	}
	
	public static TeamChat getPlugin() {
		return plugin;
	}
	
	public String getPrefix() {
		return Prefix;
	}
	
}
