/*
 * Handles the plugin's command. It picks a branch by the first argument, compared without case,
 * and checks the game state held in Main before acting. Setup allows team registration (rt), spawn
 * points (add) and closing setup (fertig), which moves to Waiting. start moves Waiting to
 * Countdown and schedules the start timer, while stop returns any other state to Waiting and
 * resets the world. The add and teams branches load their YAML files under plugins/PlanetFx afresh
 * on each call, and onCommand returns true on every path, so the server never prints the command's
 * usage text itself.
 */
package de.VelneRia.PlanetFxVaro;

import de.VelneRia.PlanetFxVaro.Scheduler.VaroStartScheduler;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor
{
	/**
	 * Colored prefix put before most replies; it is an instance field, so each executor builds its
	 * own copy.
	 */
	public String PFX = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] ";
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{	
		// With no arguments, only the banner and a hint to /varo help are shown.
		if(args.length == 0)
		{
			sender.sendMessage("§6= = = = §a§lPlanet-Fx Varo §6= = = =");
			sender.sendMessage("§6Versuche: §f/varo help");
		}
		else if(args.length == 0)
		{
			sender.sendMessage(PFX + ChatColor.GOLD + "Der Befehl ist falsch! -> /varo");
		}
		else if(args[0].equalsIgnoreCase("start"))
		{
			if(Main.getState() == VaroState.Waiting)
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Du hast den Varo-Countdown gestartet!");
				
				// Runs VaroStartScheduler with no delay and a 20-tick period, which is once a
				// second at the normal 20 ticks per second; the returned task ID is kept in
				// Main.taskIDStart.
				Main.taskIDStart = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, new VaroStartScheduler(), 0, 20);
				
				// The state changes before the scoreboard loop, so every refreshed scoreboard
				// already shows Countdown.
				Main.setState(VaroState.Countdown);
				
				for(Player p : Bukkit.getOnlinePlayers())
				{
					ScoreboardsManager.updateScoreboards(p);
				}
				return true;
			}
			else if(Main.getState() != VaroState.Waiting)
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Das Varo läuft bereits!");
			}
		}
		else if(args[0].equalsIgnoreCase("stop"))
		{
			if(Main.getState() != VaroState.Waiting)
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Du hast den Varo-Countdown gestoppt!");
				// cancelTasks stops every task this plugin has scheduled, not just the start
				// countdown.
				Bukkit.getScheduler().cancelTasks(Main.plugin);
				
				Main.setState(VaroState.Waiting);
				
				for(Player p : Bukkit.getOnlinePlayers())
				{
					ScoreboardsManager.updateScoreboards(p);
				}
			
				// The world named by Main.VaroWorldName must be loaded, because getWorld returns
				// null otherwise; it is set back to peaceful, time 0 and no PvP.
				Bukkit.getServer().getWorld(Main.VaroWorldName).setDifficulty(Difficulty.PEACEFUL);
				Bukkit.getServer().getWorld(Main.VaroWorldName).setTime(0);
				Bukkit.getServer().getWorld(Main.VaroWorldName).setPVP(false);
				return true;
			}
			else
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Es läuft kein Varo!");
			}
		}
		else if(args[0].equalsIgnoreCase("rt"))
		{
			if(Main.getState() == VaroState.Setup)
			{
				// rt needs at least four arguments (rt, team, first player, second player); each
				// shorter form gets the same usage reply, and arguments past the fourth are
				// ignored.
				if(args.length == 1)
				{
					sender.sendMessage(PFX + ChatColor.GOLD + "Der Befehl ist falsch! -> /pfx rt [Team] [mc1] [mc2]");
				}
				else if(args.length == 2)
				{
					sender.sendMessage(PFX + ChatColor.GOLD + "Der Befehl ist falsch! -> /pfx rt [Team] [mc1] [mc2]");
				}
				else if(args.length == 3)
				{
					sender.sendMessage(PFX + ChatColor.GOLD + "Der Befehl ist falsch! -> /pfx rt [Team] [mc1] [mc2]");
				}
				else
				{
					// The sender and prefix are passed on so that registerTeam can send its own
					// replies.
					Teams.registerTeam(sender, PFX, args[1], args[2], args[3]);
				}
			}
			else
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Das Varo läuft bereits!");
			}
		}
		else if(args[0].equalsIgnoreCase("help"))
		{
			sender.sendMessage("§6= = = = §a§lPlanet-Fx Varo Help §6= = = =");
			sender.sendMessage("§6Hilfe: §f/varo help");
			sender.sendMessage("");
			sender.sendMessage("§6Team Anmelden: §f/varo rt [Team] [mc1] [mc2]");
			sender.sendMessage("§6Spawnpunkt setzen: §f/varo add");
			sender.sendMessage("§6Varo-Setup abschließen: §f/varo fertig");
			sender.sendMessage("§6Varo-Start: §f/varo start");
			sender.sendMessage("§6Varo-Stop: §f/varo stop");
		}
		else if(args[0].equalsIgnoreCase("add"))
		{
			// spawns.yml is loaded before the state check, so if the load fails the command ends
			// silently, with only a stack trace, whatever the state.
			YamlConfiguration yamlspawns = new YamlConfiguration();
			
			try
			{
				yamlspawns.load("plugins/PlanetFx/spawns.yml");
			}
			catch (IOException | InvalidConfigurationException exception)
			{
				exception.printStackTrace();
				return true;
			}
			
			// The number of top-level keys becomes the new spawn's key: with keys 0, 1 and 2
			// present, i ends at 3 and the spawn is stored under 3.
			int i = 0;
			
			for(String s : yamlspawns.getKeys(false))
			{
				i++;
			}
			
			if(Main.getState() != VaroState.Setup)
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Das Varo läuft bereits!");
			}
			
			else
			{
				if(sender instanceof Player)
				{
					// Only integer block coordinates are stored, and the world is not recorded.
					int X = ((Player) sender).getLocation().getBlockX();
					int Y = ((Player) sender).getLocation().getBlockY();
					int Z = ((Player) sender).getLocation().getBlockZ();
					yamlspawns.set(i+".X", X);
					yamlspawns.set(i+".Y", Y);
					yamlspawns.set(i+".Z", Z);
					
					try
					{
						// A failed save is only printed, and the confirmation below is still sent.
						yamlspawns.save("plugins/PlanetFx/spawns.yml");
					}
					catch (IOException ioException)
					{
						ioException.printStackTrace();
					}
					
					sender.sendMessage(PFX + ChatColor.GOLD + "Der Spawnpunkt wurde gesetzt: " + i + " (" + X + "-" + Y + "-" + Z + ")");
				}
				else
				{
					sender.sendMessage("Kann nur im Spiel ausgeführt werden");
				}
				
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("fertig"))
		{
			// fertig works only during Setup; from Waiting onward it just replies that the game is
			// running.
			if(Main.getState() != VaroState.Setup)
			{
				sender.sendMessage(PFX + ChatColor.GOLD + "Das Varo läuft bereits!");
				return true;
			}
			Main.setState(VaroState.Waiting);
			sender.sendMessage(PFX + ChatColor.GOLD + "Das Varo kann nun starten!");
			Player player = Bukkit.getPlayer(sender.getName());
			// Von der Konsole aus gibt es keinen Spieler zum Auskicken
			if(player != null)
			{
				// Kicking the sender asks them to reload the server after setup is closed.
				player.kickPlayer("§cDas Varo kann nun starten! Reloade den Server!");
			}
		}
		else if(args[0].equalsIgnoreCase("teams"))
		{
			// If either file fails to load it stays empty; with an empty teams.yml the loop lists
			// nothing and the total reads 0.
			YamlConfiguration yamlteams = new YamlConfiguration();

			try
			{
				yamlteams.load("plugins/PlanetFx/teams.yml");
			}
			catch (IOException | InvalidConfigurationException exception)
			{
				exception.printStackTrace();
			}
									
			YamlConfiguration yamlplayer = new YamlConfiguration();
			
			try
			{
				yamlplayer.load("plugins/PlanetFx/player.yml");
			}
			catch (IOException | InvalidConfigurationException exception)
			{
				exception.printStackTrace();
			}
			
			sender.sendMessage(ChatColor.GOLD + "====================================");
			sender.sendMessage(ChatColor.AQUA + "Die Varo Teams:");
			sender.sendMessage(ChatColor.RED + "ROT " + ChatColor.AQUA + "Spieler ist Tod");
			sender.sendMessage(ChatColor.GREEN + "GRÜN " + ChatColor.AQUA + "Spieler lebt");
			sender.sendMessage(ChatColor.GOLD + "------------------------------------");
			int i = 0;
			
			for(String s : yamlteams.getKeys(false))
			{
				sender.sendMessage(ChatColor.GOLD + "------------------------------------");
				sender.sendMessage(ChatColor.GRAY + "      #" + ChatColor.AQUA + s);
				// The name stored under team.player1 is used as a key into player.yml. Only the
				// exact string "false" under name.dead shows green, so a missing entry or any
				// other value shows red.
				if("false".equals(yamlplayer.getString(yamlteams.getString(s + ".player1") + ".dead")))
				{
					sender.sendMessage(ChatColor.GRAY + "      - " + ChatColor.GREEN + yamlteams.getString(s + ".player1"));
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "      - " + ChatColor.RED + yamlteams.getString(s + ".player1"));
				}
				if("false".equals(yamlplayer.getString(yamlteams.getString(s + ".player2") + ".dead")))
				{
					sender.sendMessage(ChatColor.GRAY + "      - " + ChatColor.GREEN + yamlteams.getString(s + ".player2"));
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "      - " + ChatColor.RED + yamlteams.getString(s + ".player2"));
				}
				sender.sendMessage(ChatColor.GOLD + "------------------------------------");
				// i counts the teams listed, giving the total announced below.
				i++;
			}
			sender.sendMessage(ChatColor.AQUA + "Es sind " + ChatColor.RED + i + ChatColor.AQUA + " Teams angemeldet!");
			sender.sendMessage(ChatColor.GOLD + "====================================");
		}
		else
		{
			// Any unknown first argument lands here.
			sender.sendMessage(PFX + ChatColor.GOLD + "Der Befehl ist falsch! -> /varo");
		}
		return true;
	}
}
