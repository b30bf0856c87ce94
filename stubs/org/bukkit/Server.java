// Stand-in for the server's API: the server, and the console server of the README's start.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final Player player;
    private final Map<String, Map<String, String>> commands;
    private final JavaPlugin plugin;

    // Enables the plug-in that plugin.yml names, its data folder plugins/<name>/ under dir.
    public Server(File dir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        player = new Player(out);
        // Each new server replaces the static one, so every test gets its own; Bukkit's setServer
        // refuses to replace a server once it is set.
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(dir, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                handle(line.trim());
            } catch (Exception e) {
                out.println("Error: " + e);
            }
        }
        plugin.onDisable();
    }

    public void handle(String line) throws Exception {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "hold" -> player.itemInHand = new ItemStack(Material.valueOf(words[1]));
            case "op", "deop" -> player.op = words[0].equals("op");
            case "perm" -> player.permissions.add(words[1]);
            case "hit" -> {
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player);
                pluginManager.callEvent(event);
                out.println(event.isCancelled() ? "hit cancelled" : "hit landed");
            }
            default -> {
                CommandSender sender = line.startsWith("/") ? player : new CommandSender(out);
                String label = words[0].replaceFirst("^/", "");
                // Only the lower-cased label is looked up, so aliases listed in plugin.yml are not
                // resolved as Bukkit would resolve them.
                Map<String, String> command = commands.get(label.toLowerCase());
                if (command == null) sender.sendMessage("Unknown command");
                // A false return sends the command's usage.
                else if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length)))
                    sender.sendMessage(command.get("usage").replace("<command>", label));
            }
        }
    }
}
