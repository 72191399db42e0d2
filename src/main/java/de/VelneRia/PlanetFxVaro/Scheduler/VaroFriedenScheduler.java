/*
 * Counts Main.Friedensphase down by one per run, announcing the seconds left until PvP, then turns
 * PvP on and hands over to the rotating announcements. VaroStartScheduler schedules it every 20
 * ticks and stores its task ID in Main.taskIDFrieden, which the final branch needs to cancel
 * itself. From 10 upward, chat goes out only at fixed marks while the action bar updates on every
 * run; from 9 to 1, both go out on each run. The end step sets the state to Running and enables
 * PvP in the world named by Main.VaroWorldName.
 */
package de.VelneRia.PlanetFxVaro.Scheduler;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import de.VelneRia.PlanetFxVaro.ChatListener;
import de.VelneRia.PlanetFxVaro.Main;
import de.VelneRia.PlanetFxVaro.VaroState;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class VaroFriedenScheduler implements Runnable {

	@Override
	public void run() {
		// Example: at 61 the run shows only the action bar and leaves 60; the next run also chats
		// "60" and leaves 59.
		if (Main.Friedensphase >= 10){
			if (Main.Friedensphase == 300)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 240)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 180)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 120)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 60)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 50)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 40)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 30)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 20)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			if (Main.Friedensphase == 10)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			// Sent for every value in this branch, whether or not it hits a mark.
			broadcastActionbar(ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			Main.Friedensphase = Main.Friedensphase - 1;
		} else if (Main.Friedensphase > 0){
			ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			broadcastActionbar(ChatColor.GREEN + "PvP wird in " + Main.Friedensphase + " Sekunden aktiviert");
			Main.Friedensphase = Main.Friedensphase - 1;
		} else {
			ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "PvP ist jetzt aktiviert!");
			broadcastActionbar(ChatColor.RED + "PvP ist jetzt aktiviert!");
			// Cancelling first stops this branch from running again on the next tick, which would
			// start yet another announcement task each time.
			Bukkit.getScheduler().cancelTask(Main.taskIDFrieden);
			// A delay of 2400 and a period of 6000 ticks are 120 and 300 seconds at the nominal 20
			// ticks per second.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin,(new VaroBroadcastScheduler()), 2400L , 6000L);
			Main.setState( VaroState.Running );
			Bukkit.getServer().getWorld( Main.VaroWorldName ).setPVP( true );
		}
	}
	/**
	 * Reaches only the players who are online at the moment of the call.
	 */
	private static void broadcastActionbar(String msg) {
		for (Player p : Bukkit.getOnlinePlayers())
			ActionBarAPI.sendActionBar(p, msg);
	}

}
