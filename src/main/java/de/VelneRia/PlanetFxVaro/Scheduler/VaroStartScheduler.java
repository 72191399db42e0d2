/*
 * Counts Main.Countdown down by one per run to start the game, then prepares the players and the
 * world and starts the next two repeating tasks. From 10 upward, chat goes out only at multiples
 * of ten from 60 down; from 9 to 1 it goes out on every run, and the action bar updates each run.
 * At 0 or below, it cancels itself through Main.taskIDStart, schedules VaroFriedenScheduler and
 * VaroGameScheduler every 20 ticks with their IDs stored in Main, sets the state to Frieden and
 * resets each online player.
 */
package de.VelneRia.PlanetFxVaro.Scheduler;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import de.VelneRia.PlanetFxVaro.ChatListener;
import de.VelneRia.PlanetFxVaro.ConvertTimestamp;
import de.VelneRia.PlanetFxVaro.Main;
import de.VelneRia.PlanetFxVaro.ScoreboardsManager;
import de.VelneRia.PlanetFxVaro.Teams;
import de.VelneRia.PlanetFxVaro.VaroState;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class VaroStartScheduler implements Runnable {

	@Override
	public void run() {
		// Example: at 61 only the action bar shows and 60 remains; the next run also chats "60".
		if (Main.Countdown >= 10){
			if (Main.Countdown == 60)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			if (Main.Countdown == 50)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			if (Main.Countdown == 40)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			if (Main.Countdown == 30)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			if (Main.Countdown == 20)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			if (Main.Countdown == 10)
				ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			broadcastActionbar(ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			Main.Countdown = Main.Countdown - 1;
		} else if (Main.Countdown <= 0){
			ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Das Varo beginnt!");
			broadcastActionbar(ChatColor.RED + "Das Varo beginnt!");
			// Stops this end step from repeating on later ticks.
			Bukkit.getScheduler().cancelTask(Main.taskIDStart);
			// VaroFriedenScheduler cancels itself through this ID, so it must be stored here.
			Main.taskIDFrieden = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin,(new VaroFriedenScheduler()), 0L , 20L);
			Main.taskIDGame = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin,(new VaroGameScheduler()), 0L , 20L);
			Main.setState( VaroState.Frieden );
			for (Player p : Bukkit.getOnlinePlayers()) {
				// A kicked player still goes through the reset steps below in this iteration.
				if ((Teams.getTeam(p) == null) && (!p.isOp()))
					p.kickPlayer("Du bist in keinem Varo Team!");
				p.setGameMode(GameMode.SURVIVAL);
				p.setHealth(20);
				p.setFoodLevel(20);
				p.setExp(0);
				p.setLevel(0);
				p.getInventory().clear();
				p.getInventory().setArmorContents(new ItemStack[0]);
				// The saved time is where VaroGameScheduler's play-time countdown begins; that
				// task's first run comes on a later tick, after this loop has finished.
				ConvertTimestamp.saveLoginTime(p);
				ScoreboardsManager.updateScoreboards(p);
			}
			Bukkit.getServer().getWorld( Main.VaroWorldName ).setDifficulty(Difficulty.HARD);
			Bukkit.getServer().getWorld( Main.VaroWorldName ).setTime( 0 );
			// PvP stays off until VaroFriedenScheduler's countdown reaches 0.
			Bukkit.getServer().getWorld( Main.VaroWorldName ).setPVP( false );
		} else {
			ChatListener.broadcastChat(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			broadcastActionbar(ChatColor.RED + "Varo startet in " + Main.Countdown + " Sekunden");
			Main.Countdown = Main.Countdown - 1;
		}
	}
	private static void broadcastActionbar(String msg) {
		for (Player p : Bukkit.getOnlinePlayers())
			ActionBarAPI.sendActionBar(p, msg);
	}
}
