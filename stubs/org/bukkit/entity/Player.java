// Stand-in for the server's API: the console server's one player.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    public boolean op;
    public ItemStack itemInHand = new ItemStack(Material.AIR);
    public final Set<String> permissions = new HashSet<>();

    public Player(PrintStream out) { super(out); }

    public boolean isOp() { return op; }

    public ItemStack getItemInHand() { return itemInHand; }

    // plugin.yml gives each permission to ops by default.
    @Override
    public boolean hasPermission(String name) { return op || permissions.contains(name); }
}
