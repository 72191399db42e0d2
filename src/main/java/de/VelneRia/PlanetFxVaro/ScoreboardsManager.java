/*
 * Builds the per-player sidebar for each phase of a Varo round and installs it on the player.
 * updateScoreboards picks a screen from Main.getState() for the Waiting, Countdown and Frieden
 * phases. The running and fight screens take a formatted time string and also read teams.yml and
 * player.yml to count surviving teams. Every screen creates a fresh Scoreboard with a single dummy
 * objective, so each call replaces whatever sidebar the player had before and no two players share
 * one.
 */
package de.VelneRia.PlanetFxVaro;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreboardsManager {

	
	/**
	 * Only Waiting, Countdown and Frieden have a branch here; in Setup, Running or Stopped the
	 * player's scoreboard is left unchanged.
	 */
	public static void updateScoreboards(Player p) {
		if(Main.getState() == VaroState.Waiting) {
			showScoreboardWaiting(p);
		}
		if(Main.getState() == VaroState.Countdown) {
			showScoreboardStart(p);
		}
		
		if(Main.getState() == VaroState.Frieden) {
			showScoreboardFrieden(p);
		}
	}
	
	public static void showScoreboardWaiting(Player p) {
			ScoreboardManager m = Bukkit.getScoreboardManager();
			Scoreboard b = m.getNewScoreboard();
			
			// A dummy objective never changes its scores by itself, so the lines keep exactly the
			// values set below.
			Objective o = b.registerNewObjective("o", "dummy");
			
			o.setDisplayName("§c§lPlanet-Fx Varo");
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			Score s = null;
			// Scores count down from 7 and the sidebar sorts higher scores to the top, so lines
			// appear in the order written; the eight lines here take 7 down to 0.
			int i = 7;
			
			// Blank lines use different numbers of spaces because each sidebar entry is keyed by
			// its text; two identical blanks would collapse into one line.
			s = o.getScore(" "); s.setScore(i--);
			
			s = o.getScore("Das Varo beginnt!"); s.setScore(i--);
			
			s = o.getScore("  "); s.setScore(i--);
			
			s = o.getScore(ConvertTimestamp.getDay(Main.getVaroStartTimestamp()) + ", " + ConvertTimestamp.getDate(Main.getVaroStartTimestamp())); s.setScore(i--);
						
			s = o.getScore("Beginn ist um " + ConvertTimestamp.getTimeHHMM(Main.getVaroStartTimestamp()) + " Uhr"); s.setScore(i--);
			
			s = o.getScore("   "); s.setScore(i--);
			
			s = o.getScore("§bInfos: varo.gameserver.example"); s.setScore(i--);
			
			s = o.getScore("    "); s.setScore(i--);
			
			p.setScoreboard(b);
	}
	public static void showScoreboardStart(Player p) {
			
			ScoreboardManager m = Bukkit.getScoreboardManager();
			Scoreboard b = m.getNewScoreboard();
			
			Objective o = b.registerNewObjective("o", "dummy");
			
			o.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Planet-Fx Varo");
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			Score s = null;
			// Seven lines here, scored 7 down to 1.
			int i = 7;
			
			s = o.getScore(" "); s.setScore(i--);
			
			s = o.getScore("Der Countdown läuft!"); s.setScore(i--);
			
			s = o.getScore("  "); s.setScore(i--);
			
			s = o.getScore("Danach: Friedensphase"); s.setScore(i--);
			
			s = o.getScore("   "); s.setScore(i--);
			
			s = o.getScore(ChatColor.AQUA + "Infos: varo.gameserver.example"); s.setScore(i--);
			
			s = o.getScore("    "); s.setScore(i--);
				
			p.setScoreboard(b);
	}
	
	public static void showScoreboardFrieden(Player p) {
			
			ScoreboardManager m = Bukkit.getScoreboardManager();
			Scoreboard b = m.getNewScoreboard();
			
			Objective o = b.registerNewObjective("o", "dummy");
			
			o.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Planet-Fx Varo");
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			Score s = null;
			// Six lines here, scored 7 down to 2; the PvP notice is split over two entries.
			int i = 7;
			
			s = o.getScore(" "); s.setScore(i--);
			
			s = o.getScore("PvP wird nach dem"); s.setScore(i--);
			s = o.getScore("Countdown aktiviert!"); s.setScore(i--);
			
			s = o.getScore("  "); s.setScore(i--);
			
			s = o.getScore(ChatColor.AQUA + "Infos: varo.gameserver.example"); s.setScore(i--);
			
			s = o.getScore("    "); s.setScore(i--);
				
			p.setScoreboard(b);
	}
	
	public static void showScoreboardRunning(Player p, String Timestamp) {
			
			ScoreboardManager m = Bukkit.getScoreboardManager();
			Scoreboard b = m.getNewScoreboard();
			
			Objective o = b.registerNewObjective("o", "dummy");
			
			o.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Planet-Fx Varo");
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			Score s = null;
			// Starting at 11 leaves room for up to eight lines, scored 11 down to 4.
			int i = 11;
			
			s = o.getScore(" "); s.setScore(i--);
			
			s = o.getScore(ChatColor.GOLD + "Zeit: " + Timestamp); s.setScore(i--);
			
			s = o.getScore("  "); s.setScore(i--);
			
			// Teams.getTeam rereads player.yml on every call; a player without an entry shows as
			// "#null".
			s = o.getScore("Team " + ChatColor.GRAY + "#" + Teams.getTeam(p)); s.setScore(i--);
			
			// A teammate whose dead flag is neither "true" nor "false" gets no line at all, and
			// every later line moves up by one score.
			if("false".equals(Teams.PlayerIsDead(Teams.getPlayer1(Teams.getTeam(p))))) {
				s = o.getScore(ChatColor.GOLD + "- " + ChatColor.GREEN + Teams.getPlayer1(Teams.getTeam(p))); s.setScore(i--);
			} else if ("true".equals(Teams.PlayerIsDead(Teams.getPlayer1(Teams.getTeam(p))))) {
				s = o.getScore(ChatColor.GOLD + "- " + ChatColor.RED + Teams.getPlayer1(Teams.getTeam(p))); s.setScore(i--);
			}
			
			if("false".equals(Teams.PlayerIsDead(Teams.getPlayer2(Teams.getTeam(p))))) {
				s = o.getScore(ChatColor.GOLD + "- " + ChatColor.GREEN + Teams.getPlayer2(Teams.getTeam(p))); s.setScore(i--);
			} else if ("true".equals(Teams.PlayerIsDead(Teams.getPlayer2(Teams.getTeam(p))))) {
				s = o.getScore(ChatColor.GOLD + "- " + ChatColor.RED + Teams.getPlayer2(Teams.getTeam(p))); s.setScore(i--);
			}	
			
			s = o.getScore("   "); s.setScore(i--);
			
			// If teams.yml fails to load, the counter reads 0/0; if only player.yml fails, no team
			// counts as eliminated.
			YamlConfiguration yamlteams = new YamlConfiguration();
			try {
				yamlteams.load("plugins/PlanetFx/teams.yml");
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			
			//Player File
			YamlConfiguration yamlplayer = new YamlConfiguration();
			try {
				yamlplayer.load("plugins/PlanetFx/player.yml");
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			
			int countteams = 0;
			int countteamstot = 0;
			// A team counts as eliminated only when both players' flags read "true". Example:
			// three teams, one of them with both players dead, gives "Lebende Teams: 2/3".
			for(String team : yamlteams.getKeys(false)) {
				
				if("true".equals(yamlplayer.getString(yamlteams.getString(team + ".player1") + ".dead")) && "true".equals(yamlplayer.getString(yamlteams.getString(team + ".player2") + ".dead"))) {
					countteamstot++;
				}
				countteams++;
			}
			
			int countteamsalive = countteams - countteamstot;
			
			s = o.getScore("Lebende Teams: " + String.valueOf(countteamsalive) + "/" + String.valueOf(countteams)); s.setScore(i--);
				
			p.setScoreboard(b);
	}
	
	/**
	 * Both the player and GegnerName are always shown green, whatever their stored dead flags; the
	 * team counter is computed exactly as on the running screen.
	 */
	public static void showScoreboardKampf(Player p, String GegnerName, String Timestamp) {
			
			ScoreboardManager m = Bukkit.getScoreboardManager();
			Scoreboard b = m.getNewScoreboard();
			
			Objective o = b.registerNewObjective("o", "dummy");
			
			o.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Planet-Fx Varo");
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			
			Score s = null;
			// Eight lines, scored 11 down to 4.
			int i = 11;
			
			s = o.getScore(" "); s.setScore(i--);
			
			s = o.getScore(ChatColor.GOLD + "Zeit: " + Timestamp); s.setScore(i--);
			
			s = o.getScore("  "); s.setScore(i--);
			
			s = o.getScore(ChatColor.RED + "IM KAMPF!"); s.setScore(i--);
			
			s = o.getScore(ChatColor.GOLD + "- " + ChatColor.GREEN + p.getName()); s.setScore(i--);
			s = o.getScore(ChatColor.GOLD + "- " + ChatColor.GREEN + GegnerName); s.setScore(i--);
			
			s = o.getScore("   "); s.setScore(i--);
			
			YamlConfiguration yamlteams = new YamlConfiguration();
			try {
				yamlteams.load("plugins/PlanetFx/teams.yml");
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			
			//Player File
			YamlConfiguration yamlplayer = new YamlConfiguration();
			try {
				yamlplayer.load("plugins/PlanetFx/player.yml");
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			
			int countteams = 0;
			int countteamstot = 0;
			for(String team : yamlteams.getKeys(false)) {
				if("true".equals(yamlplayer.getString(yamlteams.getString(team + ".player1") + ".dead")) && "true".equals(yamlplayer.getString(yamlteams.getString(team + ".player2") + ".dead"))) {
					countteamstot++;
				}
				countteams++;
			}
			int countteamsalive = countteams - countteamstot;
			
			s = o.getScore("Lebende Teams: " + String.valueOf(countteamsalive) + "/" + String.valueOf(countteams)); s.setScore(i--);
				
			p.setScoreboard(b);
	}
	
}
