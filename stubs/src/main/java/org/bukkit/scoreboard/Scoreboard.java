// Stand-in for the server API: a scoreboard that a player is shown.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
}
