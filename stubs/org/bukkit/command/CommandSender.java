// Stand-in for the server's API: the console, which may do anything.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {

    private final PrintStream out;

    public CommandSender(PrintStream out) { this.out = out; }

    public void sendMessage(String message) { out.println(message); }

    public boolean hasPermission(String name) { return true; }
}
