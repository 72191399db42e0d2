/*
 * Lists every registered team with its two players to whoever runs the command, coloring each
 * player by the dead flag stored in player.yml. Both YAML files are read fresh on every call. Team
 * names come from the top-level keys of teams.yml, and each player name is then looked up in
 * player.yml. The command always reports success.
 */
package de.VelneRia.PlanetFxVaro;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerCommandListener implements CommandExecutor {
	
	public String PFX = ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "PFXVaro" + ChatColor.DARK_GRAY + "] ";
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		//Teams File
		YamlConfiguration yamlteams = new YamlConfiguration();
		// If a load fails, the trace is printed and the empty configuration is kept, so the list
		// then shows no teams and the count ends at 0.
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
				
		
		cs.sendMessage(ChatColor.GOLD + "====================================");
		cs.sendMessage(ChatColor.AQUA + "Die Varo Teams:");
		cs.sendMessage(ChatColor.RED + "ROT " + ChatColor.AQUA + "Spieler ist Tod");
		cs.sendMessage(ChatColor.GREEN + "GRÜN " + ChatColor.AQUA + "Spieler lebt");
		cs.sendMessage(ChatColor.GOLD + "------------------------------------");
		
		int i = 0;
		for(String s : yamlteams.getKeys(false)) {
			cs.sendMessage(ChatColor.GOLD + "------------------------------------");
			cs.sendMessage(ChatColor.GRAY + "      #" + ChatColor.AQUA + s);
			
			// Only the exact string "false" shows a player as alive; a true flag, a missing flag
			// or a missing player name all print red. Example: Max with dead: false prints a green
			// "Max".
			if("false".equals(yamlplayer.getString(yamlteams.getString(s + ".player1") + ".dead"))) {
				cs.sendMessage(ChatColor.GRAY + "      - " + ChatColor.GREEN + yamlteams.getString(s + ".player1"));
			} else {
				cs.sendMessage(ChatColor.GRAY + "      - " + ChatColor.RED + yamlteams.getString(s + ".player1"));
			}
			
			if("false".equals(yamlplayer.getString(yamlteams.getString(s + ".player2") + ".dead"))) {
				cs.sendMessage(ChatColor.GRAY + "      - " + ChatColor.GREEN + yamlteams.getString(s + ".player2"));
			} else {
				cs.sendMessage(ChatColor.GRAY + "      - " + ChatColor.RED + yamlteams.getString(s + ".player2"));
			}
						
			cs.sendMessage(ChatColor.GOLD + "------------------------------------");
			// i ends equal to the number of top-level keys in teams.yml, which is the team total
			// printed below.
			i++;
		}
		cs.sendMessage(ChatColor.AQUA + "Es sind " + ChatColor.RED + i + ChatColor.AQUA + " Teams angemeldet!");
		cs.sendMessage(ChatColor.GOLD + "====================================");
		return true;
	}

}
