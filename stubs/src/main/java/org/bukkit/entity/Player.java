// Stand-in for the server API: a connected player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Only a few of the methods of Bukkit's much larger Player interface are declared here.
 */
public interface Player extends Entity, CommandSender {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    boolean isDead();

    Player getKiller();

    EntityDamageEvent getLastDamageCause();

    void kickPlayer(String message);

    void setScoreboard(Scoreboard scoreboard);

    void setGameMode(GameMode mode);

    void setHealth(double health);

    void setFoodLevel(int level);

    void setExp(float exp);

    void setLevel(int level);

    PlayerInventory getInventory();
}
