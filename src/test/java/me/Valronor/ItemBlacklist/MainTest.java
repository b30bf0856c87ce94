/*
 * Starts a fresh console server for each test over a temporary folder, which enables the plug-in
 * and writes its config.yml there, then types console lines and checks the printed text and the
 * saved file. Lines starting with a slash come from the one player, whose op flag, held item and
 * permissions persist across type calls within a test. Colour codes arrive already turned into
 * section signs.
 */
package me.Valronor.ItemBlacklist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the console server in stubs/.
class MainTest {

    static final String LINE = "§e§m=========§cItemBlacklist§e§m=========\n";
    static final String NOPERM = "§c[IB] §cYou do not have permission to do that.\n";

    /**
     * JUnit gives each test a new empty folder, so every test starts from the default config.
     */
    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(dir.toFile(), new PrintStream(out, true, UTF_8));
    }

    String type(String... lines) throws Exception {
        // Clearing first makes the result hold only the output of these lines.
        out.reset();
        // Calling handle directly skips run's stop check and error catch, so any exception fails
        // the test.
        for (String line : lines) server.handle(line);
        return out.toString(UTF_8);
    }

    String config() throws Exception {
        return Files.readString(dir.resolve("plugins/ItemBlacklist/config.yml"));
    }

    @Test
    void enableWritesEveryDefaultKey() throws Exception {
        // A YAML value beginning with '&' has to be quoted, so "key: '&" shows that each
        // colour-coded default was saved.
        for (String key : "prefix added removed not-contain noperm reloaded hit".split(" "))
            assertTrue(config().contains(key + ": '&"), key);
        assertTrue(config().endsWith("Blacklist: []\n"));
    }

    @Test
    void stopEndsTheInput() throws Exception {
        server.run(new BufferedReader(new StringReader("stop\n/blacklist\n")));
        assertEquals("", out.toString(UTF_8));
    }

    @Test
    void helpPage() throws Exception {
        assertTrue(type("/blacklist").contains("§c/blacklist add: §7Add an item to the list\n"));
    }

    @Test
    void addListsTheHeldItemOnce() throws Exception {
        // A single list entry after two adds shows that a repeated add leaves no duplicate.
        String added = type("op", "hold DIAMOND_SWORD", "/blacklist add", "/blacklist add");
        assertTrue(added.startsWith("§c[IB] §aAdded DIAMOND_SWORD to the blacklist.\n"));
        assertTrue(config().endsWith("Blacklist:\n- DIAMOND_SWORD\n"));
    }

    @Test
    void removeAndNotContain() throws Exception {
        type("op", "hold STICK", "/blacklist add");
        assertEquals("§c[IB] §aRemoved STICK from the blacklist.\n", type("/blacklist remove"));
        assertTrue(config().endsWith("Blacklist: []\n"));
        assertEquals("§c[IB] §cThat item is not on the blacklist.\n", type("/blacklist remove"));
    }

    @Test
    void addAndRemoveNeedAdmin() throws Exception {
        assertEquals(NOPERM, type("hold STICK", "/blacklist add"));
        assertTrue(config().endsWith("Blacklist: []\n"));
        // Deop comes after the add, so remove meets a listed item and only the missing permission
        // can refuse it.
        type("op", "/blacklist add", "deop");
        assertEquals(NOPERM, type("/blacklist remove"));
    }

    @Test
    void reloadCountsHandEditsAndListTranslatesThem() throws Exception {
        // Editing the file by hand checks that reload rereads it: it gains a plain entry, a
        // colour-coded entry and a changed reload message.
        Files.writeString(dir.resolve("plugins/ItemBlacklist/config.yml"),
                config().replace("[]", "[STICK, '&aNote']").replace("Config reloaded.", "Done."));
        assertEquals("§c[IB] §aDone.\n", type("op", "/blacklist reload"));
        assertEquals(LINE + "STICK\n§aNote\n" + LINE, type("/blacklist list"));
        assertTrue(type("hold STICK", "hit").endsWith("hit cancelled\n"));
    }

    @Test
    void info() throws Exception {
        assertTrue(type("/blacklist info").contains("§cVersion: §71.1.0\n"));
    }

    @Test
    void permsWithoutUsage() throws Exception {
        // The page ending at the banner shows that onCommand returned true, so no usage line
        // followed.
        assertTrue(type("op", "/blacklist perms").endsWith("§7Bypasses the blacklist\n" + LINE));
    }

    @Test
    void consoleTurnedAwayAndUnknownSubCommandGetsUsage() throws Exception {
        // Without a slash the console sends the command.
        assertEquals("§c[IB] §cOnly players can do this!\n", type("blacklist info"));
        assertEquals("Usage: /blacklist [add|remove|reload|info|list|perms]\n", type("/blacklist nope"));
    }

    @Test
    void hitWithListedItemIsCancelledUnlessNonOpBypass() throws Exception {
        type("op", "hold DIAMOND_SWORD", "/blacklist add", "perm itemblacklist.bypass");
        // As op with the bypass permission the hit is still cancelled; once deopped, the
        // permission alone lets it land, and an unlisted item lands either way.
        assertEquals("§c[IB] §cYou can not hit with that item!\nhit cancelled\n", type("hit"));
        assertEquals("hit landed\n", type("deop", "hit"));
        assertEquals("hit landed\n", type("op", "hold STICK", "hit"));
    }
}
