// Stand-in for the server API: a plug-in's plugin.yml, its name, main class and commands.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final Set<String> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws IOException, InvalidConfigurationException {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.loadFromString(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        // A plugin.yml without name or main leaves these null here, where Bukkit's
        // PluginDescriptionFile throws InvalidDescriptionException.
        name = yaml.getString("name");
        main = yaml.getString("main");
        Object declared = yaml.get("commands");
        commands = declared instanceof Map ? ((Map<String, ?>) declared).keySet() : Set.of();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public Set<String> getCommands() {
        return commands;
    }
}
