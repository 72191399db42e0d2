// Stand-in for the game server: holds its worlds by name and the players online, connects and
// disconnects players, hands typed commands to their executors and keeps what went wrong in a
// plug-in's handlers and tasks, as a server's log does.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server {
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final List<StandInPlayer> players = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(errors);
    private final StandInSender console = new StandInSender("CONSOLE", true);

    /**
     * A server with these worlds, the first of them where players appear; it becomes the one that
     * Bukkit's static calls reach.
     */
    public StandInServer(String... worldNames) {
        for (String name : worldNames) {
            worlds.put(name, new StandInWorld());
        }
        Bukkit.setServer(this);
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return StandInScoreboard::new;
    }

    @Override
    public StandInWorld getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * A copy, so that a kick inside a loop over the players online does not disturb the loop.
     */
    @Override
    public List<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    @Override
    public StandInPlayer getPlayer(String name) {
        // Matches whole names only, ignoring case; Bukkit's getPlayer also accepts the start of a
        // name.
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public StandInSender getConsoleSender() {
        return console;
    }

    /**
     * Hands "label arg1 arg2 ..." to the executor of the command with that label.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unbekannter Befehl: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Connects a player as the server does: the pre-login may refuse him, and the reason is kept;
     * else he is online, the join event runs and its message goes to everyone online.
     */
    public StandInPlayer connect(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, op, worlds.values().iterator().next().spawn);
        // Fired here on the calling thread, whereas the server fires the pre-login off its main
        // thread.
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(player.getUniqueId());
        pluginManager.callEvent(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            player.kickReason = login.getKickMessage();
            return player;
        }
        // A second login under an online name is added beside the first; the server kicks the
        // older one.
        players.add(player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, name + " hat das Spiel betreten");
        pluginManager.callEvent(join);
        broadcast(join.getJoinMessage());
        return player;
    }

    /**
     * The player leaves: the quit event runs while he is still online; then he is gone.
     */
    public void disconnect(StandInPlayer player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, player.getName() + " hat das Spiel verlassen");
        pluginManager.callEvent(quit);
        players.remove(player);
        broadcast(quit.getQuitMessage());
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            for (StandInPlayer player : players) {
                player.sendMessage(message);
            }
        }
    }
}
