/*
 * Keeps Varo team membership and death flags in two YAML files. teams.yml maps each team name to
 * player1 and player2, and player.yml maps each player name to its team and a dead flag. Every
 * method reloads its file from disk on each call and holds no state, so a write by registerTeam or
 * setPlayerDead is seen by the next read. Death flags are stored as booleans but read back through
 * getString, and callers compare the result with the strings "true" and "false".
 */
package de.VelneRia.PlanetFxVaro;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Teams {
	
	/*
	 * teams.yml
	 * 	<teamname>
	 * 		player1: string
	 * 		player2: string
	 * 	...
	 */

	
	
	//Team anlegen
	public static void registerTeam(CommandSender cs, String PFX, String Teamname, String Spielername1, String Spielername2) {
		//Config
		YamlConfiguration yamlplayer = new YamlConfiguration();
		// A load failure ends registration before anything is changed or saved.
		try {
			yamlplayer.load("plugins/PlanetFx/player.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			return;
		}	
		
		YamlConfiguration yamlteams = new YamlConfiguration();
		try {
			yamlteams.load("plugins/PlanetFx/teams.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			return;
		}
		
		// Any non-null value at the team name's path counts as an existing team.
		if (yamlteams.getString(Teamname) != null) {
			cs.sendMessage(PFX + ChatColor.GOLD + "Das Team ist schon angemeldet!");
			return;
		}
		
		//Spielerregestrierung
		if (yamlplayer.getString(Spielername1) == null) {
			// Both names are checked before anything is written, so when player2 is taken nothing
			// is recorded for player1 either.
			if (yamlplayer.getString(Spielername2) == null) {
				//Player Config Anmelden Team
				yamlplayer.set(Spielername1 + ".team", Teamname);
				yamlplayer.set(Spielername2 + ".team", Teamname);
				
				// New players start alive, which PlayerIsDead later reads back as "false".
				yamlplayer.set(Spielername1 + ".dead", false);
				yamlplayer.set(Spielername2 + ".dead", false);
		
				
				yamlteams.set(Teamname + ".player1", Spielername1);
				yamlteams.set(Teamname + ".player2", Spielername2);
				
				cs.sendMessage(PFX + ChatColor.GOLD
					+ "Du hast folgendes Team angemeldet:");
				cs.sendMessage(PFX + ChatColor.GOLD + 
					"#" + Teamname + ", " + Spielername1 + ", " + Spielername2);
				
			} else {
				cs.sendMessage(PFX + ChatColor.GOLD + "Spieler2 ist schon angemeldet!");
			}	
		} else {
			cs.sendMessage(PFX + ChatColor.GOLD + "Spieler1 ist schon angemeldet!");
		}	
		// Both files are saved even when a player was already registered, rewriting them with their
		// loaded content.
		try {
			yamlplayer.save("plugins/PlanetFx/player.yml");
		} catch(IOException eii) {
			eii.printStackTrace();
		}
		try {
			yamlteams.save("plugins/PlanetFx/teams.yml");
		} catch(IOException eii) {
			eii.printStackTrace();
		}
	}
	
	//GetPlayer gibt Team aus	
	public static String getTeam(Player p) {
		YamlConfiguration yaml = new YamlConfiguration();
		try {
			yaml.load("plugins/PlanetFx/player.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		
		// The result is null when the player has no entry.
		return yaml.getString(p.getName() + ".team");
	}
	
	//GetPlayer 1 von einem Team
	public static String getPlayer1(String Teamname) {
		
		YamlConfiguration yaml = new YamlConfiguration();
		try {
			yaml.load("plugins/PlanetFx/teams.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		
		// Returns null when the team does not exist.
		return yaml.getString(Teamname + ".player1");
	}
	
	//GetPlayer 2 von einem Team
	public static String getPlayer2(String Teamname) {
		// A failed load leaves an empty configuration, so this returns null just as for an unknown
		// team.
		YamlConfiguration yaml = new YamlConfiguration();
		try {
			yaml.load("plugins/PlanetFx/teams.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		
		return yaml.getString(Teamname + ".player2");
	}
	
	public static String PlayerIsDead(String Playername) {
		YamlConfiguration yaml = new YamlConfiguration();
		try {
			yaml.load("plugins/PlanetFx/player.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		
		// Returns the stored flag as text, or null when the player or its flag is missing.
		return yaml.getString(Playername + ".dead");
	}
	
	//Spieler getötet?
	public static Boolean IsPlayerDead(String Playername) {
		// Unlike PlayerIsDead, this checks the online player's current entity state, not the
		// stored flag.
		Player p = Bukkit.getPlayer(Playername);
		
		return p.isDead();
	}
	
	public static void setPlayerDead(String Playername) {
		
		// Only the dead flag is changed and the team entry stays; a load failure returns without
		// saving, so the file is not overwritten.
		YamlConfiguration yaml = new YamlConfiguration();
		try {
			yaml.load("plugins/PlanetFx/player.yml");
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
			return;
		}
		
		yaml.set(Playername + ".dead", true);
		
		try {
			yaml.save("plugins/PlanetFx/player.yml");
		} catch(IOException eii) {
			eii.printStackTrace();
		}
	}
}
