// Stand-in for the server API: the score of one line of an objective.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
