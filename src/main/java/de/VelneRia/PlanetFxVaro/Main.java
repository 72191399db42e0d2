/*
 * Plugin entry point that holds the Varo state and settings in static fields the other classes
 * read. onEnable first fetches a licence text and ends the process unless that text contains
 * "beta". Only then does enableVaro register commands and listeners, fill config defaults, create
 * empty data files and load the settings. The saved VaroState decides which repeating tasks start
 * and how the Varo world is set, so a restart resumes the phase last stored by setState.
 */
package de.VelneRia.PlanetFxVaro;

import de.VelneRia.PlanetFxVaro.Scheduler.VaroBroadcastScheduler;
import de.VelneRia.PlanetFxVaro.Scheduler.VaroFriedenScheduler;
import de.VelneRia.PlanetFxVaro.Scheduler.VaroGameScheduler;
import de.VelneRia.PlanetFxVaro.Scheduler.VaroStartScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in enableVaro; getInstance returns null before that.
     */
    public static Main plugin;

    /**
     * In-memory copy of the config key VaroState, kept in step by setState.
     */
    private static VaroState gameState;

    private static String VaroStartTimestamp;

    /**
     * Ids returned by scheduleSyncRepeatingTask; the Bukkit scheduler uses these ids to cancel the
     * tasks.
     */
    public static int taskIDStart;
    public static int taskIDFrieden;
    public static int taskIDGame;
    public static int taskIDBroadcast;

    /**
     * After enableVaro, PlayTime and BanTime hold milliseconds, since onAsyncPlayerPreLogin adds
     * them to an epoch time in milliseconds.
     */
    public static int Countdown, Friedensphase, BroadcastMessage, PlayTime, BanTime;
    public static String VaroWorldName;
    public static int VaroWorldBorderRadius;


    public static Main getInstance() {
        return plugin;
    }

    public static VaroState getState() {
        return gameState;
    }

    /**
     * Saves every change to the config at once, so enableVaro restores the same phase after a
     * restart. It needs getInstance to be set.
     */
    public static void setState(VaroState state) {
        gameState = state;
        getInstance().getConfig().set("VaroState", state.toString());
        getInstance().saveConfig();
    }

    public static String getVaroStartTimestamp() { return VaroStartTimestamp; }

    /**
     * If the network fails or the licence text lacks "beta", System.exit(0) ends the whole server
     * process, not just this plugin, and enableVaro never runs.
     */
    public void onEnable() {
        System.out.println("[PlanetFx] Starte PlanetFx von Max Mustermann");
        System.out.println("[PlanetFx] =======================================");

        System.out.println("[PlanetFx] Checke Lizenz! ...");
        try {
            final String license = CheckLicense();
            if (license.contains("beta")) {
                System.out.println("[PlanetFx] ... Die Lizenz ist aktuell!");
            } else {
                System.out.println("[PlanetFx] ... Es gibt eine neue Version!");
                System.out.println("[PlanetFx] Kontakt: info@plugin-vendor.example");
                System.exit(0);
            }
        } catch (SocketException e1) {
            System.out.println("[PlanetFx] Fehler beim Checken der Lizenz! Admin fragen! info@plugin-vendor.example");
            e1.printStackTrace();
            System.exit(0);
        } catch (IOException e1) {
            System.out.println("[PlanetFx] Fehler beim Checken der Lizenz! Admin fragen! info@plugin-vendor.example");
            e1.printStackTrace();
            System.exit(0);
        }
        System.out.println("[PlanetFx] =======================================");
        enableVaro();
    }

    /**
     * Everything that follows the licence check: commands, listeners, settings, data files and the
     * saved state with its world settings and tasks.
     */
    void enableVaro() {
        // Assigned before anything else, because the scheduling below passes plugin and setState
        // relies on getInstance.
        plugin = this;

        getCommand("varo").setExecutor(new CommandListener());
        getCommand("teams").setExecutor(new PlayerCommandListener());

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new ChatListener(), this);
        pm.registerEvents(new EventListener(), this);

        // copyDefaults adds only keys that are missing. Every number except the border radius is
        // kept as a string and parsed below with Integer.parseInt, which throws on text that is
        // not an integer.
        getConfig().addDefault("VaroWorldName", "world");
        getConfig().addDefault("VaroWorldBorderRadius", 800);
        getConfig().addDefault("VaroState", "Setup");
        getConfig().addDefault("Countdown", "60");
        getConfig().addDefault("Friedensphase", "300");
        getConfig().addDefault("VaroStartTimestamp", "883054800000");
        getConfig().addDefault("PlayTime", "1800");
        getConfig().addDefault("BanTime", "43200");
        getConfig().options().copyDefaults(true);
        saveConfig();

        // Each data file is created empty only when it is missing; an existing file is left as it
        // is and only reported.
        File flogin = new File("plugins/" + this.getDescription().getName() + "/login.yml");
        if (!flogin.exists() || flogin.isDirectory()) {
            System.out.println("[PlanetFx] Erstelle neue YamlConfiguration 'login.yml'");
            YamlConfiguration yamllogin = new YamlConfiguration();
            try {
                yamllogin.save("plugins/PlanetFx/login.yml");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("[PlanetFx] Lade YamlConfiguration 'login.yml'");
        }

        File fplayer = new File("plugins/" + this.getDescription().getName() + "/player.yml");
        if (!fplayer.exists() || fplayer.isDirectory()) {
            System.out.println("[PlanetFx] Erstelle neue YamlConfiguration 'player.yml'");
            YamlConfiguration yamlplayer = new YamlConfiguration();
            try {
                yamlplayer.save("plugins/PlanetFx/player.yml");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("[PlanetFx] Lade YamlConfiguration 'player.yml'");
        }

        File fteams = new File("plugins/" + this.getDescription().getName() + "/teams.yml");
        if (!fteams.exists() || fteams.isDirectory()) {
            System.out.println("[PlanetFx] Erstelle neue YamlConfiguration 'teams.yml'");
            YamlConfiguration yamlteams = new YamlConfiguration();
            try {
                yamlteams.save("plugins/PlanetFx/teams.yml");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("[PlanetFx] Lade YamlConfiguration 'teams.yml'");
        }

        File ftode = new File("plugins/" + this.getDescription().getName() + "/tode.yml");
        if (!ftode.exists() || ftode.isDirectory()) {
            System.out.println("[PlanetFx] Erstelle neue YamlConfiguration 'tode.yml'");
            YamlConfiguration yamltode = new YamlConfiguration();
            try {
                yamltode.save("plugins/PlanetFx/tode.yml");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("[PlanetFx] Lade YamlConfiguration 'tode.yml'");
        }

        File fspawns = new File("plugins/" + this.getDescription().getName() + "/spawns.yml");
        if (!fspawns.exists() || fspawns.isDirectory()) {
            System.out.println("[PlanetFx] Erstelle neue YamlConfiguration 'spawns.yml'");
            YamlConfiguration yamlspawns = new YamlConfiguration();
            try {
                yamlspawns.save("plugins/PlanetFx/spawns.yml");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("[PlanetFx] Lade YamlConfiguration 'spawns.yml'");
        }

        VaroWorldName = getConfig().getString("VaroWorldName");
        VaroWorldBorderRadius = getConfig().getInt("VaroWorldBorderRadius");
        // The stored text must match a VaroState constant exactly, or valueOf throws
        // IllegalArgumentException.
        gameState = VaroState.valueOf(getConfig().getString("VaroState"));
        VaroStartTimestamp = getConfig().getString("VaroStartTimestamp");
        Countdown = Integer.parseInt(getConfig().getString("Countdown"));
        // Converts seconds to milliseconds: the default 1800 becomes 1,800,000 ms (30 minutes) and
        // 43200 becomes 43,200,000 ms (12 hours). The int product only fits for values up to
        // 2,147,483 seconds.
        PlayTime = (Integer.parseInt(getConfig().getString("PlayTime")) * 1000);
        BanTime = (Integer.parseInt(getConfig().getString("BanTime")) * 1000);
        Friedensphase = Integer.parseInt(getConfig().getString("Friedensphase"));
        System.out.println("[PlanetFx] Der Status: " + gameState);

        // Restores the world and tasks for the loaded state. Bukkit must find a world named
        // VaroWorldName, or these calls throw a NullPointerException.
        if (gameState == VaroState.Setup) {
            Bukkit.getServer().getWorld(VaroWorldName).setPVP(false);
        }
        if (gameState == VaroState.Countdown) {
            // A delay of 0 and a period of 20 ticks runs the task at once and then about once per
            // second.
            taskIDStart = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new VaroStartScheduler(), 0L, 20L);
            Bukkit.getServer().getWorld(VaroWorldName).setPVP(false);
        }
        if (gameState == VaroState.Frieden) {
            // In Frieden the Frieden task and the game task run side by side while PvP is off.
            taskIDFrieden = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new VaroFriedenScheduler(), 0L, 20L);
            taskIDGame = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new VaroGameScheduler(), 0L, 20L);
            Bukkit.getServer().getWorld(VaroWorldName).setPVP(false);
        }
        if (gameState == VaroState.Running) {
            taskIDGame = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new VaroGameScheduler(), 0L, 20L);
            // The broadcast repeats every 20 × 300 = 6000 ticks, which is every 5 minutes.
            taskIDBroadcast = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new VaroBroadcastScheduler(), 0L, 20L * 300);
            Bukkit.getServer().getWorld(VaroWorldName).setPVP(true);
        }
        if (gameState == VaroState.Waiting) {
            Bukkit.getServer().getWorld(VaroWorldName).setDifficulty(Difficulty.PEACEFUL);
            Bukkit.getServer().getWorld(VaroWorldName).setTime(0);
            Bukkit.getServer().getWorld(VaroWorldName).setPVP(false);
        }

    }


    public void onDisable() {
        System.out.println("[PlanetFx] Stoppe PlanetFx von Max Mustermann");
    }

    /**
     * Reads the whole response and joins the lines without separators. The system property
     * pfx.license.url, if set, replaces the default address.
     */
    public String CheckLicense() throws IOException {
        final URL checkurl = new URL(System.getProperty("pfx.license.url", "http://203.0.113.10/PFXVaro/license.php"));
        final StringBuilder contentBuilder = new StringBuilder();

        final BufferedReader in = new BufferedReader(new InputStreamReader(checkurl.openStream()));

        String str;
        while ((str = in.readLine()) != null) {
            contentBuilder.append(str);
        }

        in.close();

        final String content = contentBuilder.toString();

        return content;
    }

}
