// Stand-in for the server's API: a plug-in, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File configFile;
    private FileConfiguration config;

    public void init(File dataFolder) { configFile = new File(dataFolder, "config.yml"); }

    public void onEnable() { }

    public void onDisable() { }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    // The plug-in's own config.yml resource gives the defaults.
    public void reloadConfig() {
        config = new FileConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
    }

    /**
     * A failed write throws here, where Bukkit's saveConfig logs the error and carries on.
     */
    public void saveConfig() { getConfig().save(configFile); }
}
