// Stand-in for the server API: a player asks to log in; a handler may refuse with a message.
package org.bukkit.event.player;

import java.util.UUID;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {
    public enum Result {
        ALLOWED, KICK_OTHER
    }

    private final UUID uniqueId;
    private Result result = Result.ALLOWED;
    /**
     * This is null until disallow; Bukkit starts it empty.
     */
    private String kickMessage;

    public AsyncPlayerPreLoginEvent(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }
}
