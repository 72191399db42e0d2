/*
 * On every run, for each online player, works out the milliseconds of play time left as the stored
 * login time plus Main.PlayTime minus now, shows that on the fight or normal scoreboard, and kicks
 * the player once less than one second remains. Fights come from the shared FightManager; a fight
 * ends when its two players are more than 30 blocks apart or when one of them runs out of time.
 * The login times it reads are the ones VaroStartScheduler saves when the game begins.
 */
package de.VelneRia.PlanetFxVaro.Scheduler;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import de.VelneRia.PlanetFxVaro.ChatListener;
import de.VelneRia.PlanetFxVaro.ConvertTimestamp;
import de.VelneRia.PlanetFxVaro.FightListener;
import de.VelneRia.PlanetFxVaro.FightManager;
import de.VelneRia.PlanetFxVaro.Main;
import de.VelneRia.PlanetFxVaro.ScoreboardsManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class VaroGameScheduler implements Runnable {

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			// Example: login 1,000,000, PlayTime 900,000 and now 1,850,000 give a diff of 50,000
			// ms.
			Long LastLogin = Long.parseLong(ConvertTimestamp.getLoginTime(p.getUniqueId()));
			Long KickTime = LastLogin + Main.PlayTime;
			Long now = c.getTimeInMillis();
			Long diff = KickTime - now;
			
			List<FightListener> fights = FightManager.getInstance().getFights(p);
			// Only the first fight decides which opponent is shown, and p is matched to p1 or p2
			// by reference.
			if (fights.size() > 0){
				Player p1 = FightManager.getInstance().getFights(p).get(0).p1;
				Player p2 = FightManager.getInstance().getFights(p).get(0).p2;
				if (p1 == p){
					// Integer.parseInt throws for a diff outside the int range.
					ScoreboardsManager.showScoreboardKampf(p, FightManager.getInstance().getFights(p).get(0).p2.getName(),ConvertTimestamp.getTimeMMSSCountdown(Integer.parseInt(Long.toString(diff))));
					ActionBarAPI.sendActionBar(p, ChatColor.RED + "IM KAMPF MIT " + FightManager.getInstance().getFights(p).get(0).p2.getName());
				} else if (p2 == p){
					ScoreboardsManager.showScoreboardKampf(p, FightManager.getInstance().getFights(p).get(0).p1.getName(),ConvertTimestamp.getTimeMMSSCountdown(Integer.parseInt(Long.toString(diff))));
					ActionBarAPI.sendActionBar(p, ChatColor.RED + "IM KAMPF MIT " + FightManager.getInstance().getFights(p).get(0).p1.getName());
				}
				for (FightListener fight : fights) {
					if (fight.p1.getLocation().distance(fight.p2.getLocation()) > 30){
						FightManager.getInstance().removeFight(fight.p1, fight.p2);
					}
				}
			} else
				ScoreboardsManager.showScoreboardRunning(p,ConvertTimestamp.getTimeMMSSCountdown(Integer.parseInt(Long.toString(diff))));
			
			// The kick happens at the first run that sees diff below 1000, also when a late run
			// first sees it at 0 or below.
			if (diff < 1000){
				// Time until the player may return: with BanTime 3,600,000 and a diff of 500,
				// diff2 is 3,600,500.
				Long KickTime2 = LastLogin + Main.PlayTime + Main.BanTime;
				Long diff2 = KickTime2 - now;
				// Fetched again because the distance check above may already have removed fights.
				List<FightListener> fights2 = FightManager.getInstance().getFights(p);
				if (fights2.size() > 0){
					ChatListener.broadcastChat(ChatColor.GREEN + p.getName() + ChatColor.RED + " hatte während dem Kampf keine Zeit mehr!");
					for (FightListener fight : fights2) {
						FightManager.getInstance().removeFight(fight.p1, fight.p2);
					}
				}
				p.kickPlayer(ChatColor.RED + "Du kannst wieder in " + ChatColor.GREEN + ConvertTimestamp.getTimeHHMMSSCountdown(diff2.intValue()) + ChatColor.RED + " auf den Server!" );
			}
			
			// Warns on each run from 11 seconds left downward.
			if (diff <= 11000)
				p.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] " + ChatColor.RED + "Du wirst in " + ConvertTimestamp.getTimeSSCountdown(Integer.parseInt(Long.toString(diff)))  + " gekickt!");
		}
	}

}
