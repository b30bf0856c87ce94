// Stand-in for the server's API: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    // The alternate char before a colour or format code becomes the section sign.
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
