/*
 * Keeps the open fights as a list of player pairs in one shared instance that is created on first
 * use. EventListener adds a pair on a PvP hit and removes pairs on quit or death.
 */
package de.VelneRia.PlanetFxVaro;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class FightManager {
    private static FightManager instance;
    private List<FightListener> currentFights = new ArrayList<>();

    public static FightManager getInstance() {
        if (instance == null) {
            instance = new FightManager();
        }
        return instance;
    }

    /**
     * Builds a new list of each fight with p on either side, matched by reference, so callers may
     * remove fights from the manager while looping over the result.
     */
    public List<FightListener> getFights(Player p) {
        List<FightListener> fights = new ArrayList<>();

        for(FightListener fight : currentFights) {
            if (fight.p1 == p || fight.p2 == p) {
                fights.add(fight);
            }
        }
        return fights;
    }

    public void startFight(Player p1, Player p2) {
        currentFights.add(new FightListener(p1, p2));
    }

    /**
     * Removes only the first entry with this exact p1, p2 order. Returning right after remove ends
     * the loop before the changed list is iterated again.
     */
    public void removeFight(Player p1, Player p2) {
        for(FightListener fight : currentFights) {
            if (fight.p1 == p1 && fight.p2 == p2) {
                currentFights.remove(fight);
                return;
            }
            if (fight.p1 == p1 && fight.p2 == p2) {
                currentFights.remove(fight);
                return;
            }
        }
    }

}
