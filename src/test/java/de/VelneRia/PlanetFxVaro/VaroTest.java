package de.VelneRia.PlanetFxVaro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * The shared set-up: the plug-in on the stand-in server, enabled behind the licence check, with
 * its data files under plugins/PlanetFx of the test's working directory.
 */
abstract class VaroTest {
    static final String PFX = "§8[§4PFXVaro§8] ";

    StandInServer server;
    StandInWorld world;
    StandInSender console;

    @BeforeEach
    void deleteData() throws IOException {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @AfterEach
    void noHandlerOrTaskFailed() {
        assertEquals(List.of(), server.errors);
    }

    /**
     * A new server with the worlds "world" and "varo"; the plug-in is loaded from its plugin.yml
     * and enabled behind the licence check.
     */
    Main start() throws Exception {
        server = new StandInServer("world", "varo");
        world = server.getWorld("world");
        console = server.getConsoleSender();
        // A new server process begins the advert rotation at its first message.
        Main.BroadcastMessage = 0;
        Main main = (Main) server.getPluginManager().loadPlugin();
        main.enableVaro();
        return main;
    }

    /**
     * Set up as an admin does: teams A (alice, bob), B (carl, dora) and C (Max, Maxi), spawns 0 to
     * 5 at x = 0, 10, ... 50, the given settings; then the server restarts in the given state.
     */
    void game(VaroState state, String... settings) throws Exception {
        start();
        run(console, "varo rt A alice bob");
        run(console, "varo rt B carl dora");
        run(console, "varo rt C Max Maxi");
        StandInPlayer admin = server.connect("admin", true);
        for (int x = 0; x < 60; x += 10) {
            admin.location = at(x);
            run(admin, "varo add");
        }
        for (int i = 0; i < settings.length; i += 2) {
            // Settings come as name and value pairs; an odd count throws.
            Main.getInstance().getConfig().set(settings[i], settings[i + 1]);
        }
        Main.setState(state);
        // The second start stands for a server restart, so state and settings must come back from
        // the plug-in's files.
        start();
    }

    void run(StandInSender sender, String command) {
        server.dispatchCommand(sender, command);
    }

    /**
     * Connects a player whose play time began the given milliseconds ago.
     */
    StandInPlayer online(String name, long played) throws Exception {
        played(name, played);
        return server.connect(name, false);
    }

    /**
     * Stores a login time so that the player's play time began the given milliseconds ago.
     */
    static void played(String name, long played) throws Exception {
        YamlConfiguration login = load("login.yml");
        login.set(StandInPlayer.uniqueId(name) + ".LastLogin", String.valueOf(System.currentTimeMillis() - played));
        login.save("plugins/PlanetFx/login.yml");
    }

    /**
     * Writes dead flags (name, flag, ...) as quoted text, as a player.yml edited by hand holds them.
     */
    static void deadAsText(String... namesAndFlags) throws Exception {
        YamlConfiguration players = load("player.yml");
        // Names and flags come in pairs; an odd count throws.
        for (int i = 0; i < namesAndFlags.length; i += 2) {
            players.set(namesAndFlags[i] + ".dead", namesAndFlags[i + 1]);
        }
        players.save("plugins/PlanetFx/player.yml");
    }

    static YamlConfiguration load(String file) throws IOException, InvalidConfigurationException {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load("plugins/PlanetFx/" + file);
        return yaml;
    }

    void seconds(int seconds) {
        // The server runs 20 ticks a second.
        server.getScheduler().tick(20 * seconds);
    }

    Location at(double x) {
        return new Location(world, x, 64, 0);
    }

    static String last(StandInSender sender) {
        // Throws when the sender has no messages.
        return sender.messages.get(sender.messages.size() - 1);
    }

    /**
     * Fires the event as the server does; true when a handler cancelled it.
     */
    boolean fire(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    boolean hit(Player damager, Player victim) {
        return fire(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK));
    }
}
