/*
 * Implements a Bukkit plugin that keeps a list of material names in the plugin config and cancels
 * melee damage dealt by players holding a listed item. The plugin is registered as its own event
 * listener when enabled. The blacklist command edits that list from the item in the sender's hand
 * and saves the config after each change. The hit handler reads the same list on every damage
 * event, so edits take effect at once without a reload.
 */
package me.Valronor.ItemBlacklist;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    @Override
    public void onEnable()
    {
        // Passing the plugin as both listener and owner is what makes hitEvent receive damage
        // events.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Copying defaults and then saving writes any keys from the bundled default config that
        // are missing from the file on disk, such as the message texts and prefix.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onDisable() { }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The player is null for console senders, but the non-player check below returns before
        // any later use of it.
        Player player = sender instanceof Player ? (Player) sender : null;

        if (cmd.getName().equalsIgnoreCase("blacklist")) {

            if (!(sender instanceof Player)) {
                // Messages turn ampersand color codes into section-sign codes, so a prefix of "&c"
                // is shown in red.
                sender.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + "§cOnly players can do this!");
                return true;
            }

            if (args.length == 0) {
                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                player.sendMessage("§c/blacklist add: §7Add an item to the list");
                player.sendMessage("§c/blacklist remove: §7Remove an item from the list");
                player.sendMessage("§c/blacklist reload: §7Reload the config");
                player.sendMessage("§c/blacklist info: §7Displays plugin information");
                player.sendMessage("§c/blacklist list: §7Displays the item blacklist");
                player.sendMessage("§c/blacklist perms: §7Displays the permissions");
                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                return true;
            }


            if (args[0].equalsIgnoreCase("add")) {

                if (player.hasPermission("itemblacklist.admin") || player.isOp()) {

                    // The entry is the held item's Material constant name, so holding a diamond
                    // sword stores "DIAMOND_SWORD".
                    Material mat = player.getItemInHand().getType();
                    List<String> stringList = getConfig().getStringList("Blacklist");
                    String material = mat.toString();

                    // The contains check keeps each name in the list at most once, even if add is
                    // run twice with the same item.
                    if (!stringList.contains(material)) {
                        stringList.add(material);
                    }

                    // Writing the list back and saving at once means a later reload rereads the
                    // updated file rather than dropping this change.
                    getConfig().set("Blacklist", stringList);
                    saveConfig();


                    player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") +
                            getConfig().getString("added").replaceAll("&", "§").replace("{item}", mat.toString()));

                    return true;

                } else player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + getConfig().getString("noperm").replaceAll("&", "§"));
                return true;
            }

            if (args[0].equalsIgnoreCase("remove")) {
                if (!(player.hasPermission("itemblacklist.admin") || player.isOp())) {
                    player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + getConfig().getString("noperm").replaceAll("&", "§"));
                    return true;
                }

                Material mat = player.getItemInHand().getType();

                if (getConfig().getStringList("Blacklist").contains(mat.toString())) {

                    List<String> stringList = getConfig().getStringList("Blacklist");
                    // List.remove(Object) drops one matching entry, which is enough because add
                    // never stores a name twice.
                    stringList.remove(mat.toString());

                    getConfig().set("Blacklist", stringList);
                    saveConfig();

                    player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + getConfig().getString("removed").replaceAll("&", "§").replace("{item}", mat.toString()));
                    return true;

                } else player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + getConfig().getString("not-contain").replaceAll("&", "§"));
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {

                if (sender.hasPermission("itemblacklist.admin") || player.isOp()) {

                    // The config is reread from disk, picking up hand edits to messages or the
                    // list.
                    reloadConfig();

                                player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") +
                                        getConfig().getString("reloaded").replaceAll("&", "§"));

                                return true;
                            }
                        }

                        // The info subcommand has no permission check, so any player can run it.
                        if (args[0].equalsIgnoreCase("info")) {

                            player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                            player.sendMessage("§cAuthor: §7PluginMaker");
                            player.sendMessage("§cVersion: §71.1.0");
                            player.sendMessage("§cPlugin Thread: §7https://plugins.example/resources/item-filter/");
                            player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                            return true;
                        }

                        if (args[0].equalsIgnoreCase("perms")) {
                        // Without the admin permission or operator status, perms falls through to
                        // the final return false.
                        if (player.hasPermission("itemblacklist.admin") || player.isOp()) {
                                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                                player.sendMessage("§citemblacklist.admin: §7Access to the commands");
                                player.sendMessage("§citemblacklist.bypass: §7Bypasses the blacklist");
                                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                                return true;
                            }
                        }

                        if (args[0].equalsIgnoreCase("list")) {
                        if (player.hasPermission("itemblacklist.admin") || player.isOp()) {
                                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                                for (String msg : getConfig().getStringList("Blacklist")) {
                                    // Any ampersand codes in an entry are turned into colors, so
                                    // hand-written entries can carry formatting.
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                                }
                                player.sendMessage("§e§m=========§cItemBlacklist§e§m=========");
                                return true;
                            }
                        }
                    }

                    // Returning false for unknown or denied subcommands makes Bukkit send the
                    // command's usage message.
                    return false;
                }


                @EventHandler
                public void hitEvent(EntityDamageByEntityEvent event) {

                    // Only damage where the damaging entity is the player itself is checked, so
                    // projectiles the player fires are not matched here.
                    if (event.getDamager() instanceof Player) {
                        Player player = (Player) event.getDamager();
                        // The bypass only applies to non-operators, so an operator with the bypass
                        // permission is still checked against the list.
                        if (player.hasPermission("itemblacklist.bypass") && (!player.isOp())) return;

                        if (player.getItemInHand().getType() != null) {
                            Material mat = player.getItemInHand().getType();
                            // Matching compares the held item's Material name against the stored
                            // strings, the same form that add writes.
                            if (getConfig().getStringList("Blacklist").contains(mat.toString())) {
                                // Cancelling the event stops the damage, and the player is then
                                // sent the configured hit message.
                                event.setCancelled(true);
                                player.sendMessage(getConfig().getString("prefix").replaceAll("&", "§") + getConfig().getString("hit").replaceAll("&", "§"));
                            }
                        }

                    } else {
                        return;
                    }
                }
            }
