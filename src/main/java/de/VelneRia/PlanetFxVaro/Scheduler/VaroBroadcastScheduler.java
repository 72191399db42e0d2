/*
 * Cycles through four chat announcements, one per run, using the shared counter
 * Main.BroadcastMessage as the index: values 0 to 2 send their message and advance it, and 3 sends
 * the last one and resets it to 0.
 */
package de.VelneRia.PlanetFxVaro.Scheduler;

import de.VelneRia.PlanetFxVaro.ChatListener;
import de.VelneRia.PlanetFxVaro.Main;

import org.bukkit.ChatColor;

public class VaroBroadcastScheduler implements Runnable {

	@Override
	public void run() {
		// A counter outside 0 to 3 matches no branch, so nothing is sent and the counter is left
		// as it is.
		if (Main.BroadcastMessage == 0){
			ChatListener.broadcastChat(ChatColor.AQUA + "Auf der Homepage kannst du die Tode sehen! varo.server.example");
			Main.BroadcastMessage++;
		} else if (Main.BroadcastMessage == 1){
			ChatListener.broadcastChat(ChatColor.AQUA + "Du hast Fragen? Du möchtest reden? Unser TS: ts.server.example");
			Main.BroadcastMessage++;
		} else if (Main.BroadcastMessage == 2){
			ChatListener.broadcastChat(ChatColor.AQUA + "Wir @Facebook! http://www.fb.com/groups/000000000000000/");
			Main.BroadcastMessage++;
		} else if (Main.BroadcastMessage == 3){
			ChatListener.broadcastChat(ChatColor.AQUA + "Alle Teams auf einen Blick! varo.server.example");
			Main.BroadcastMessage = 0;
		}
	}

}
