// Stand-in for the game server: someone who types commands, a player or the console. Keeps every
// message it is sent, so a caller can read what it was told.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class StandInSender implements CommandSender {
    private final String name;
    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();

    public StandInSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /**
     * Ops hold every permission, as on the server, where a permission nobody declared is an op's.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Ops get even permissions declared default false, unlike Bukkit.
        return op || permissions.contains(permission);
    }
}
