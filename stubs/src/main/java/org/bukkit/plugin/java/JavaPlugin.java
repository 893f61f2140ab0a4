// Stand-in for the server API: the base of a plugin's main class, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private String name;
    private File dataFolder;
    private URL defaultConfig;
    private FileConfiguration config;
    private boolean enabled;

    /** Called once by the loading server, before the plugin is enabled. */
    public final void initialize(String name, File dataFolder, URL defaultConfig) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.defaultConfig = defaultConfig;
    }

    public void onEnable() {
    }

    public final String getName() {
        return name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The data folder's config.yml over the defaults of the jar's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), defaultConfig);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().getCommand(name);
    }
}
