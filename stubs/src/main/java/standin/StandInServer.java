// Stand-in for a Bukkit server, not one: it loads the plug-ins on its classpath and runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Person> players = new HashMap<>();
    private final CommandSender console = new Sender("CONSOLE", null);

    /** Prints messages and log lines to out. */
    public StandInServer(PrintStream out, List<String> worldNames) {
        this.out = out;
        for (String name : worldNames) worlds.put(name, () -> name);
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                // Only the record's message is printed, without the time and level prefix that a
                // Bukkit console line carries.
                out.println(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /** Arguments: the worlds' names (default world), and --without NAME to leave a plug-in out. */
    public static void main(String[] args) throws Exception {
        List<String> worlds = new ArrayList<>();
        Set<String> leftOut = new HashSet<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--without")) leftOut.add(args[++i]);
            else worlds.add(args[i]);
        }
        if (worlds.isEmpty()) worlds.add("world");
        StandInServer server = new StandInServer(System.out, worlds);
        server.start(leftOut);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.console(line)) {
        }
        server.stop();
    }

    /** Creates and enables each plug-in on the classpath but those left out, the ones that others depend on first. */
    @SuppressWarnings("unchecked")
    public void start(Set<String> leftOut) throws IOException, ReflectiveOperationException {
        List<Map<String, Object>> pending = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                Map<String, Object> description = new Yaml().load(in);
                if (!leftOut.contains(description.get("name"))) pending.add(description);
            }
        }
        while (!pending.isEmpty()) {
            for (Map<String, Object> description : new ArrayList<>(pending)) {
                List<Object> needs = new ArrayList<>((List<Object>) description.getOrDefault("depend", List.of()));
                needs.addAll((List<Object>) description.getOrDefault("softdepend", List.of()));
                // A plug-in is enabled as soon as nothing it names under depend or softdepend is
                // still pending. A hard depend on a plug-in that is absent or left out does not
                // hold it back in this stub, whereas Bukkit refuses to load a plug-in whose hard
                // dependency is missing.
                if (pending.stream().noneMatch(other -> needs.contains(other.get("name")))) {
                    pending.remove(description);
                    enable(description);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void enable(Map<String, Object> description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, details) -> commands.put(name, new PluginCommand(name, plugin, (String) details.get("usage"))));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    /** Runs one console line; false for stop. */
    public boolean console(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "stop":
                return false;
            case "":
                break;
            case "player":
                players.put(words[1], new Person(words[1], worlds.get(words[2]), Arrays.asList(words).subList(3, words.length)));
                break;
            case "as":
                dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            case "kill":
                kill(words);
                break;
            default:
                dispatch(console, words);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /** kill CREATURE WORLD KILLER-OR-- EXP [MATERIAL:AMOUNT...] */
    private void kill(String[] words) {
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 5; i < words.length; i++) {
            String[] drop = words[i].split(":");
            drops.add(new ItemStack(Material.matchMaterial(drop[0]), Integer.parseInt(drop[1])));
        }
        LivingEntity creature = new Creature(words[1], worlds.get(words[2]), players.get(words[3]));
        EntityDeathEvent event = new EntityDeathEvent(creature, drops, Integer.parseInt(words[4]));
        pluginManager.callEvent(event);
        out.println("drops: " + event.getDrops() + ", experience: " + event.getDroppedExp());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    private record Creature(String getName, World getWorld, Player getKiller) implements LivingEntity {
    }

    private class Sender implements CommandSender {
        private final String name;
        private final List<String> permissions;

        /** permissions null: every permission. */
        Sender(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message.replaceAll("\u00A7.", ""));
        }

        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission);
        }

        public String getName() {
            return name;
        }
    }

    private class Person extends Sender implements Player {
        private final World world;

        Person(String name, World world, List<String> permissions) {
            super(name, permissions);
            this.world = world;
        }

        public World getWorld() {
            return world;
        }

        /**
         * Always null in this stub, while a Bukkit player returns the player who last killed it,
         * or null if there is none.
         */
        public Player getKiller() {
            return null;
        }
    }
}
