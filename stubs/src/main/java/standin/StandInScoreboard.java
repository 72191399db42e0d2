// Stand-in for the game server: a scoreboard with its one objective; the sidebar it shows can be
// read back.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInScoreboard implements Scoreboard, Objective {
    private String displayName;
    private DisplaySlot slot;
    private final Map<String, Integer> scores = new LinkedHashMap<>();

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // Every call gives this same objective; Bukkit throws for a name already used.
        return this;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    @Override
    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }

    /**
     * The title, then the lines highest score first; nothing when the sidebar does not show it.
     */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        if (slot == DisplaySlot.SIDEBAR) {
            lines.add(displayName);
            scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(line -> lines.add(line.getKey()));
        }
        return lines;
    }
}
