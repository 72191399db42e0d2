/*
 * One fight: the pair of players that FightManager stores and compares by reference.
 */
package de.VelneRia.PlanetFxVaro;

import org.bukkit.entity.Player;

public class FightListener {

    public Player p1;
    public Player p2;

    public FightListener(Player p1, Player p2) {
        this.p1 = p1;
        this.p2 = p2;
    }
}
