// Stand-in for the server's API: a few item materials.
package org.bukkit;

public enum Material { AIR, STICK, STONE, IRON_SWORD, DIAMOND_SWORD }
