// Stand-in for the server API: a plugin's flat config.yml, read over the defaults from its jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /** What saving writes besides the values. */
    public static class Options {
        private String header;
        private boolean copyHeader;
        private boolean copyDefaults;

        public void header(String text) {
            header = text;
        }

        public void copyHeader(boolean copy) {
            copyHeader = copy;
        }

        public void copyDefaults(boolean copy) {
            copyDefaults = copy;
        }
    }

    private final File file;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Options options = new Options();

    public FileConfiguration(File file, URL defaultsFile) {
        this.file = file;
        // Malformed YAML, or a top level that is not a map, throws out of this constructor,
        // whereas Bukkit's loader catches it and logs "Cannot load".
        try {
            if (defaultsFile != null) {
                try (InputStream in = defaultsFile.openStream()) {
                    putAll(defaults, new Yaml().load(in));
                }
            }
            if (file.exists()) {
                try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    putAll(values, new Yaml().load(in));
                }
            }
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
        }
    }

    private static void putAll(Map<String, Object> into, Map<String, Object> yaml) {
        if (yaml != null) {
            into.putAll(yaml);
        }
    }

    public Options options() {
        return options;
    }

    /** The value's text, the default's when the file lacks the key, or null. */
    public String getString(String key) {
        // Keys are matched whole, so a dotted path does not reach into nested sections as it does
        // in Bukkit.
        Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
        return value == null ? null : value.toString();
    }

    /** Writes the values, the defaults too when they are copied, below the header as comments. */
    public void save() {
        StringBuilder text = new StringBuilder();
        if (options.copyHeader && options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        Map<String, Object> all = new LinkedHashMap<>();
        if (options.copyDefaults) {
            all.putAll(defaults);
        }
        all.putAll(values);
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dump).dump(all));
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config to " + file, e);
        }
    }
}
