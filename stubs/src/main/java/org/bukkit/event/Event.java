// Stand-in for the server API: something that happened on the server; a handler may cancel it,
// and whoever fired it reads that back.
package org.bukkit.event;

public abstract class Event {
    /**
     * In Bukkit, only events implementing Cancellable can be cancelled.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
