// Stand-in for the game server: the scheduler. The server's clock moves only when tick is called;
// each tick runs every task that is due, 20 ticks standing for one second; a delay of 0 means the
// next tick. A task that throws is reported and runs again at its next time.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInScheduler implements BukkitScheduler {
    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Throwable> errors;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long now;

    StandInScheduler(List<Throwable> errors) {
        this.errors = errors;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(plugin, task, now + Math.max(1, delay), period));
        return lastId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Task task : new ArrayList<>(tasks.values())) {
                if (task.due <= now && tasks.containsValue(task)) {
                    // A negative period repeats every tick; Bukkit runs such a task once.
                    task.due += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        errors.add(e);
                    }
                }
            }
        }
    }
}
