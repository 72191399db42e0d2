// Stand-in for the server API: the base of a plug-in's main class, with its commands and its
// config.yml under plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private YamlConfiguration config;

    /**
     * The server calls this once it has created the main class, before onEnable.
     */
    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
    }

    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    /**
     * The command declared in plugin.yml, or null for one that is not declared there.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, this takes no defaults from a config.yml inside the jar.
            config = new YamlConfiguration();
            try {
                config.load(configFile());
            } catch (NoSuchFileException e) {
                // Without a config.yml the plug-in starts with an empty configuration.
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            ((YamlConfiguration) getConfig()).save(configFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String configFile() {
        return "plugins/" + description.getName() + "/config.yml";
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
