/*
 * Runs the plug-in end to end on a test server with the worlds world and nether, whose console
 * output all goes into one byte buffer. Each test starts with an empty plugins folder, may write
 * Drops.yml or Experience.yml before start so that the plug-in reads them when enabled, and then
 * feeds console lines through run and checks the text gathered since the last take. Commands are
 * checked by their reply, by the in-memory config read back through getConfigManager, and by the
 * refusal a player without permissions gets. Kill lines are checked against the drops and
 * experience that remain after the death; as the expected results show, the number after the dash
 * is the starting experience and any later entries are the normal drops.
 */
package org.obtatra.MobBountyReloadedDrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.obtatra.MobBountyReloadedDrops.utils.configuration.MobBountyReloadedDropsConfFile.DROPS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.obtatra.MobBountyReloadedDrops.utils.MobBountyItemInfo;

import standin.StandInServer;

/** Drives the stand-in server as an admin would; runs in target/test-run. */
class MobBountyReloadedDropsTest {
    /**
     * Relative, so it resolves against the working directory; the plug-in reads and saves its
     * files here, as write and the save test rely on.
     */
    private static final Path FOLDER = Path.of("plugins/MobBountyReloaded/Drops");
    /**
     * Shared by the server's console and every run, so output piles up until take empties it.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Clears the whole plugins tree before each test, so no test sees files that another one wrote
     * or saved.
     */
    @BeforeEach
    void removeFiles() throws IOException {
        // Files.walk throws when the start path is missing, as it is before the first test.
        if (!Files.exists(Path.of("plugins"))) return;
        try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
            // Reverse order puts each directory after everything inside it, so it is empty by the
            // time delete reaches it; File.delete returns false instead of throwing when it cannot
            // delete.
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /**
     * The arguments name plug-ins that are not started, so start("MobBountyReloaded") runs without
     * the core; Set.of throws on a name given twice.
     */
    private String start(String... leftOut) throws Exception {
        server = new StandInServer(new PrintStream(bytes, true), List.of("world", "nether"));
        server.start(Set.of(leftOut));
        return take();
    }

    /**
     * Returns everything written since the previous take and then empties the buffer.
     */
    private String take() {
        String text = bytes.toString();
        bytes.reset();
        return text;
    }

    /**
     * Sends the lines in order and returns their output together, so a contains check passes when
     * any of the lines produced the text.
     */
    private String run(String... lines) {
        for (String line : lines) server.console(line);
        return take();
    }

    /**
     * The folder has to be created because removeFiles deleted it; an existing file is
     * overwritten.
     */
    private static void write(String file, String yaml) throws IOException {
        Files.createDirectories(FOLDER);
        Files.writeString(FOLDER.resolve(file), yaml);
    }

    private static MobBountyReloadedDrops plugin() {
        return (MobBountyReloadedDrops) Bukkit.getPluginManager().getPlugin("MobBountyReloadedDrops");
    }

    @Test
    void startEnablesAndStopDisables() throws Exception {
        assertTrue(start().contains("[MobBountyReloadedDrops] Enabled."));
        assertTrue(run("mobbountydropsload").contains("configs have been reloaded."));
        server.stop();
        // stop does not go through run, so its output is collected with take.
        assertTrue(take().contains("[MobBountyReloadedDrops] Disabled."));
    }

    @Test
    void startWithoutTheCoreDisablesThePlugIn() throws Exception {
        String log = start("MobBountyReloaded");
        assertTrue(log.contains("[MobBountyReloadedDrops] MobBountyReloaded was not found."));
        assertFalse(log.contains("Enabled."));
        // With the plug-in not enabled, the command must not change the drops.
        assertFalse(run("mobbountydropsdrops Zombie DIAMOND:1:100").contains("has had its default drops changed"));
    }

    @Test
    void dropsCommandReplacesTheDefaultList() throws Exception {
        start();
        run("mobbountydropsdrops Zombie BONE:1:100");
        // The name matches regardless of case, and the reply gives it as Zombie; the new list
        // replaces the earlier BONE:1:100 entry instead of being appended, as the next line
        // checks.
        assertTrue(run("mobbountydropsdrops zombie DIAMOND:1:100 ARROW:2:50").contains("Zombie has had its default drops changed to DIAMOND:1:100, ARROW:2:50."));
        assertEquals(List.of("DIAMOND:1:100", "ARROW:2:50"), plugin().getConfigManager().getPropertyList(DROPS, "Default.Zombie.drops"));
        // A creature with no drop strings counts as wrong usage.
        assertTrue(run("mobbountydropsdrops Zombie").contains("USAGE: /mobbountydropsdrops"));
        assertTrue(run("mobbountydropsdrops Dragon DIAMOND:1:100").contains("Dragon is not a creature."));
        // bob is given no permissions, so a command an admin can run is refused to him.
        assertTrue(run("player bob world", "as bob mobbountydropsdrops Zombie DIAMOND:1:100").contains("[to bob] You don't have access to that command."));
    }

    @Test
    void worldDropsCommandReplacesTheWorldList() throws Exception {
        start();
        assertTrue(run("mobbountydropsworlddrops Zombie nether DIAMOND:1:100").contains("Zombie has had its drops changed to DIAMOND:1:100 in world nether."));
        assertEquals(List.of("DIAMOND:1:100"), plugin().getConfigManager().getPropertyList(DROPS, "nether.Zombie.drops"));
        // Only the world key was written; the unset Default key reads as an empty list.
        assertEquals(List.of(), plugin().getConfigManager().getPropertyList(DROPS, "Default.Zombie.drops"));
        assertTrue(run("mobbountydropsworlddrops Zombie nether").contains("USAGE: /mobbountydropsworlddrops"));
        assertTrue(run("mobbountydropsworlddrops Dragon nether DIAMOND:1:100").contains("Dragon is not a creature."));
        // Only world and nether exist, as the server was built with them in start.
        assertTrue(run("mobbountydropsworlddrops Zombie moon DIAMOND:1:100").contains("moon is not a world."));
        assertTrue(run("player bob world", "as bob mobbountydropsworlddrops Zombie world DIAMOND:1:100").contains("[to bob] You don't have access to that command."));
    }

    @Test
    void checkListsTheWorldListOverTheDefault() throws Exception {
        start();
        // Zombie ends up with both a Default list and a world list, so the check below shows which
        // one wins.
        run("mobbountydropsdrops Zombie BONE:1:100", "mobbountydropsdrops Skeleton ARROW:1:100", "mobbountydropsworlddrops Zombie world DIAMOND:1:100");
        String list = run("player alice world mbrd.admin.command.check", "as alice mobbountydropscheck");
        assertTrue(list.contains("[to alice] Zombie: DIAMOND:1:100\n"));
        assertTrue(list.contains("[to alice] Skeleton: ARROW:1:100\n"));
        // A creature with no drops in either list still gets a line, empty after the colon.
        assertTrue(list.contains("[to alice] Creeper: \n"));
        // The Player creature is left out of the listing.
        assertFalse(list.contains("Player:"));
        // The console is not a player, so the command is refused.
        assertTrue(run("mobbountydropscheck").contains("run by players only."));
        assertTrue(run("player bob world", "as bob mobbountydropscheck").contains("[to bob] You can't access that."));
    }

    @Test
    void saveWritesBothFiles() throws Exception {
        start();
        run("mobbountydropsworlddrops Zombie world DIAMOND:2:100");
        assertTrue(run("mobbountydropssave").contains("configs have been saved."));
        // The exact block layout that the YAML dump writes; a flow layout would not match.
        assertTrue(Files.readString(FOLDER.resolve("Drops.yml")).contains("world:\n  Zombie:\n    drops:\n    - DIAMOND:2:100"));
        // Experience.yml is written as well, although nothing in it was changed.
        assertTrue(Files.exists(FOLDER.resolve("Experience.yml")));
        assertTrue(run("player bob world", "as bob mobbountydropssave").contains("[to bob] You don't have access to that command."));
    }

    @Test
    void loadReadsTheFilesAgain() throws Exception {
        start();
        run("mobbountydropsdrops Zombie BONE:1:100");
        // Written after start, so the plug-in only sees it once the load command runs.
        write("Drops.yml", "Default:\n  Skeleton:\n    drops:\n    - ARROW:1:100\n");
        assertTrue(run("mobbountydropsload").contains("configs have been reloaded."));
        // The unsaved BONE list for Zombie is gone, because load replaced the in-memory values.
        assertEquals(List.of(), plugin().getConfigManager().getPropertyList(DROPS, "Default.Zombie.drops"));
        assertEquals(List.of("ARROW:1:100"), plugin().getConfigManager().getPropertyList(DROPS, "Default.Skeleton.drops"));
        assertTrue(run("player bob world", "as bob mobbountydropsload").contains("[to bob] You don't have access to that command."));
    }

    @Test
    void deathRewritesTheDropsWhereEnabled() throws Exception {
        write("Drops.yml", "Default:\n  Zombie:\n    dropModifyingEnabled: true\n    drops:\n    - DIAMOND:2:100\n"
                + "  Skeleton:\n    drops:\n    - ARROW:1:100\n");
        start();
        // Zombie has modifying enabled, so its two diamonds come ahead of the normal bone;
        // Skeleton has a list but no flag, so only its bone stays.
        assertEquals("drops: [ItemStack{DIAMOND x 2}, ItemStack{BONE x 1}], experience: 0\n", run("kill Zombie world - 0 BONE:1"));
        assertEquals("drops: [ItemStack{BONE x 1}], experience: 0\n", run("kill Skeleton world - 0 BONE:1"));
    }

    @Test
    void deathSetsTheExperienceWhereEnabled() throws Exception {
        write("Experience.yml", "Default:\n  Zombie:\n    experienceModifyingEnabled: true\n    experience: 20\n"
                + "  Skeleton:\n    experience: 20\n");
        start();
        assertEquals("drops: [], experience: 20\n", run("kill Zombie world - 5"));
        // Skeleton has a value but no flag, so the starting 5 stays.
        assertEquals("drops: [], experience: 5\n", run("kill Skeleton world - 5"));
    }

    @Test
    void worldKeysWinOverDefault() throws Exception {
        write("Drops.yml", "Default:\n  Zombie:\n    dropModifyingEnabled: true\n    drops:\n    - BONE:1:100\n"
                + "  Skeleton:\n    dropModifyingEnabled: true\n"
                + "world:\n  Zombie:\n    drops:\n    - DIAMOND:1:100\n"
                + "nether:\n  Skeleton:\n    dropModifyingEnabled: false\n");
        write("Experience.yml", "Default:\n  Zombie:\n    experienceModifyingEnabled: true\n    experience: 20\n"
                + "  Skeleton:\n    experienceModifyingEnabled: true\n    experience: 20\n"
                + "world:\n  Zombie:\n    experience: 7\n  Spider:\n    experienceModifyingEnabled: true\n"
                + "nether:\n  Zombie:\n    experienceModifyingEnabled: false\n");
        start();
        // In world, Zombie takes the world's drop list and experience 7 while the flags come from
        // Default.
        assertEquals("drops: [ItemStack{DIAMOND x 1}], experience: 7\n", run("kill Zombie world - 5"));
        // In nether, Zombie has no drop list there and falls back to Default's bone, and the
        // nether flag false keeps the starting 5.
        assertEquals("drops: [ItemStack{BONE x 1}], experience: 5\n", run("kill Zombie nether - 5"));
        // The nether flag false leaves the normal arrow as it was, while experience still comes
        // from Default's 20.
        assertEquals("drops: [ItemStack{ARROW x 1}], experience: 20\n", run("kill Skeleton nether - 5 ARROW:1"));
        // Spider is enabled in world but has no experience value, which gives 0.
        assertEquals("drops: [], experience: 0\n", run("kill Spider world - 5"));
    }

    @Test
    void cancelNormalDropsFallsBackToDefault() throws Exception {
        write("Drops.yml", "Default:\n  Zombie:\n    dropModifyingEnabled: true\n    cancelNormalDrops: true\n    drops:\n    - DIAMOND:1:100\n"
                + "nether:\n  Zombie:\n    cancelNormalDrops: false\n");
        start();
        // Default cancels the normal drops, so the bone goes in world, but nether's false keeps it
        // there.
        assertEquals("drops: [ItemStack{DIAMOND x 1}], experience: 0\n", run("kill Zombie world - 0 BONE:1"));
        assertEquals("drops: [ItemStack{DIAMOND x 1}, ItemStack{BONE x 1}], experience: 0\n", run("kill Zombie nether - 0 BONE:1"));
    }

    @Test
    void getItemStacksSkipsWhatCannotDrop() throws Exception {
        start();
        // Only the last entry can drop: the rest are null, a non-number amount, two fields, amount
        // 0, an unknown material and chance 0.
        List<MobBountyItemInfo> infos = Arrays.asList(null, new MobBountyItemInfo("DIAMOND:x:100"), new MobBountyItemInfo("DIAMOND:1"),
                new MobBountyItemInfo("DIAMOND:0:100"), new MobBountyItemInfo("NOTHING:1:100"), new MobBountyItemInfo("BONE:1:0"),
                new MobBountyItemInfo("DIAMOND:3:100"));
        assertEquals("[ItemStack{DIAMOND x 3}]", plugin().getItemStacks(infos).toString());
    }

    /** Swaps the drops and the experience, or cancels both. */
    public static class Meddler implements Listener {
        /**
         * Set between kills to switch from replacing the results to cancelling them.
         */
        boolean cancel;

        @EventHandler
        public void onDrops(DropModifyEvent event) {
            if (cancel) event.setCancelled(true);
            else event.setItems(List.of(new ItemStack(Material.EMERALD, 4)));
        }

        @EventHandler
        public void onExperience(ExperienceModifyEvent event) {
            if (cancel) event.setCancelled(true);
            else event.setExp(99);
        }
    }

    @Test
    void listenersMaySwapOrCancelTheResult() throws Exception {
        write("Drops.yml", "Default:\n  Zombie:\n    dropModifyingEnabled: true\n    drops:\n    - DIAMOND:1:100\n");
        write("Experience.yml", "Default:\n  Zombie:\n    experienceModifyingEnabled: true\n    experience: 20\n");
        start();
        Meddler meddler = new Meddler();
        Bukkit.getPluginManager().registerEvents(meddler, plugin());
        // The listener's four emeralds replace the whole list, bone included, and 99 replaces the
        // configured 20.
        assertEquals("drops: [ItemStack{EMERALD x 4}], experience: 99\n", run("kill Zombie world - 5 BONE:1"));
        meddler.cancel = true;
        // With both events cancelled the death keeps its normal bone and its starting 5.
        assertEquals("drops: [ItemStack{BONE x 1}], experience: 5\n", run("kill Zombie world - 5 BONE:1"));
    }
}
