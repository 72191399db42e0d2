// Stand-in for the server API: settings held as nested sections and reached by dotted paths, so
// set("alice.team", "A") makes the section alice with the key team.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
    protected final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        // A null value is stored under its key and later written out, where Bukkit's set removes
        // the key.
        section.put(keys[keys.length - 1], value);
    }

    /**
     * The value stored at the path, else its default, else null.
     */
    public Object get(String path) {
        Object value = find(path);
        return value != null ? value : defaults.get(path);
    }

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /**
     * The text of whatever is stored at the path, a section included; null only where nothing is.
     */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The top-level keys in file and insertion order; the plug-in asks for no deeper ones.
     */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored; with true, Bukkit also lists nested paths.
        return new LinkedHashSet<>(root.keySet());
    }

    /**
     * The values to write: with copyDefaults on, the defaults that are missing are added first.
     */
    protected Map<String, Object> values() {
        if (options.copyDefaults()) {
            defaults.forEach((path, value) -> {
                if (find(path) == null) {
                    set(path, value);
                }
            });
        }
        return root;
    }
}
