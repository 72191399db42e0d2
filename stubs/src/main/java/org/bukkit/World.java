// Stand-in for the server API: a world of the server.
package org.bukkit;

import org.bukkit.entity.LightningStrike;

public interface World {
    void setPVP(boolean pvp);

    void setDifficulty(Difficulty difficulty);

    void setTime(long time);

    Location getSpawnLocation();

    LightningStrike strikeLightningEffect(Location location);
}
