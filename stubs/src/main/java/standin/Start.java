// The start: does the game server's part and no more. Starts the licence stand-in and points the
// plug-in's licence setting at it, creates the stand-in server with the world "world", loads the
// plug-in from its plugin.yml and enables it, as the server would.
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("pfx.license.url", LicenseServer.start());
        StandInServer server = new StandInServer("world");
        // No jar is given, unlike Bukkit's loadPlugin(File).
        JavaPlugin plugin = server.getPluginManager().loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
    }
}
