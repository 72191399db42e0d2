/*
 * Rewrites the text and format of each chat message. Senders with the pfx.chat.color permission
 * get their '&' codes turned into colors. Once Main's state is past Waiting and Setup, the format
 * gains a team prefix that is red for operators and blue for everyone else.
 */
package de.VelneRia.PlanetFxVaro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener
{
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
        if(event.getPlayer().hasPermission("pfx.chat.color"))
        {
            event.setMessage(ChatColor.translateAlternateColorCodes('&',event.getMessage()));
        }
        if(Main.getState() != VaroState.Waiting && Main.getState() != VaroState.Setup)
        {
            if(event.getPlayer().isOp() == true)
            {
                // In a chat format, %1$s becomes the sender's display name and %2$s the message,
                // so only the team tag is built here by concatenation.
                event.setFormat("§c[" + Teams.getTeam(event.getPlayer()) +"] " + "§b[%1$s] §f%2$s");
            }
            else
            {
                event.setFormat("§9[" + Teams.getTeam(event.getPlayer()) +"] " + "§b[%1$s] §f%2$s");
            }
        }
        else
        {
            event.setFormat("§b[%1$s] §f%2$s");
        }
    }
    /**
     * Sends the text unchanged to each online player, one at a time.
     */
    public static void broadcastChat(String msg)
    {
        for(Player p : Bukkit.getOnlinePlayers())
        {
            p.sendMessage(msg);
        }
    }
}
