// Stand-in for the game server: a connected player. What the plug-in does to him stays readable:
// messages, action bar, sidebar, kick reason, location, health and inventory.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInSender implements Player {
    private final StandInServer server;
    private final UUID uniqueId;
    public Location location;
    public boolean dead;
    public Player killer;
    public EntityDamageEvent lastDamageCause;
    public String kickReason;
    public String actionBar;
    public Scoreboard scoreboard;
    public GameMode gameMode;
    public double health = 20;
    public int foodLevel = 20, level;
    public float exp;
    public final List<ItemStack> inventory = new ArrayList<>();
    public ItemStack[] armor = new ItemStack[4];

    StandInPlayer(StandInServer server, String name, boolean op, Location location) {
        super(name, op);
        this.server = server;
        this.location = location;
        uniqueId = uniqueId(name);
    }

    /**
     * An account keeps its id from one login to the next, as on a server in offline mode.
     */
    public static UUID uniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The lines of the sidebar he was last given, the title first, then highest score first.
     */
    public List<String> sidebar() {
        return scoreboard == null ? List.of() : ((StandInScoreboard) scoreboard).sidebar();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // This always succeeds and fires no event; Bukkit fires PlayerTeleportEvent and can
        // refuse.
        this.location = location;
        return true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    /**
     * Keeps the reason; the player leaves as on the server, the quit event while he is still
     * online.
     */
    @Override
    public void kickPlayer(String message) {
        kickReason = message;
        server.disconnect(this);
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void setHealth(double health) {
        // Any value is taken; Bukkit throws for health below 0 or above the maximum.
        this.health = health;
    }

    @Override
    public void setFoodLevel(int level) {
        foodLevel = level;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public PlayerInventory getInventory() {
        return new PlayerInventory() {
            @Override
            public void clear() {
                inventory.clear();
            }

            @Override
            public void setArmorContents(ItemStack[] items) {
                armor = items;
            }
        };
    }
}
