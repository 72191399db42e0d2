// Stand-in for the server API: the game mode the plug-in sets.
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has CREATIVE, ADVENTURE and SPECTATOR.
     */
    SURVIVAL
}
