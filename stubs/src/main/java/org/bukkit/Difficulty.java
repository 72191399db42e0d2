// Stand-in for the server API: the difficulties the plug-in sets.
package org.bukkit;

public enum Difficulty {
    /**
     * Bukkit also has EASY and NORMAL.
     */
    PEACEFUL, HARD
}
