/*
 * Handles the tc command for players who hold the configured permission. The argument "toggle"
 * adds the sender's display name to an in-memory list, or removes it if it is already there. Any
 * other arguments are sent as a chat line to each online player who has the permission and is on
 * the list, but only if the sender is on the list too. Senders that are not players get no reply.
 */
package de.valbetor.tcb.main;

import java.util.ArrayList;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class TeamChatCommand extends Command{

	public TeamChatCommand(String name) {
		super(name);
	}

	/**
	 * Entries are display names and are kept in memory only.
	 */
	private ArrayList<String> loggedPlayers = new ArrayList<String>();
	
	/**
	 * The method is synchronized, so concurrent executions cannot change the list at the same
	 * time.
	 */
	@Override
	public synchronized void execute(CommandSender sender, String[] args) {
		if(sender instanceof ProxiedPlayer) {
			ProxiedPlayer pp = (ProxiedPlayer) sender;
			if(pp.hasPermission(TeamChat.getPlugin().getPermission())) {
				if(args.length > 0) {
					if(args[0].equalsIgnoreCase("toggle")) {
						if(!loggedPlayers.contains(pp.getDisplayName())){
							loggedPlayers.add(pp.getDisplayName());
							pp.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.getPlugin().getToggle_Activate());
						} else {
							loggedPlayers.remove(pp.getDisplayName());
							pp.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.getPlugin().getToggle_Disable());	
						}
					} else {
						if(!loggedPlayers.contains(pp.getDisplayName())) {
							pp.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.getPlugin().getToggle_mustActivate());
						} else {
							// Each argument gets a leading space, so the arguments "hi" and "all"
							// become " hi all" after the format.
							String msg = "";
							for (int i = 0; i < args.length; i++) {
								msg = msg + " " + args[i];
							}
							for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
								// The sender passes both checks, so the sender receives a copy of
								// their own message.
								if(all.hasPermission(TeamChat.getPlugin().getPermission()) && loggedPlayers.contains(all.getDisplayName())) {
									all.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.Format.replace("%player%", pp.getDisplayName()) + msg);
								}
							}
						}
					}
				} else {
					// A bare command with no arguments shows the usage text.
					pp.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.getPlugin().getUsage());
				}
				
			}else {
				pp.sendMessage(TeamChat.getPlugin().getPrefix() + TeamChat.getPlugin().getNoPermission());
			}
		}
	}
	
}
