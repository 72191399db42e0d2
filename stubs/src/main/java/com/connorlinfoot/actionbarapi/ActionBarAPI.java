// Stand-in for the action bar plug-in: the action bar is the game client's display, so the text
// is handed to the stand-in player, who keeps the last one.
package com.connorlinfoot.actionbarapi;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class ActionBarAPI {
    public static void sendActionBar(Player player, String message) {
        ((StandInPlayer) player).actionBar = message;
    }
}
