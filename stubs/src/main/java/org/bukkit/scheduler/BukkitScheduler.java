// Stand-in for the Spigot server API (see README.md).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    /**
     * Tasks run only when tick() is called, not on a server clock as in Spigot.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] next = {this.currentTick + delay};
        this.tasks.put(++this.lastId, () -> {
            if (next[0] <= this.currentTick) {
                next[0] += period;
                task.run();
            }
        });
        return this.lastId;
    }

    public void cancelTask(int taskId) {
        this.tasks.remove(taskId);
    }

    // Advances one tick and runs the tasks that are due.
    public void tick() {
        this.currentTick++;
        new ArrayList<>(this.tasks.values()).forEach(Runnable::run);
    }
}
