// Stand-in for the server's API: the running server.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }
}
