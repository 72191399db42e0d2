// Stand-in for the game server: a world and the settings the plug-in gives it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LightningStrike;

public class StandInWorld implements World {
    public Location spawn = new Location(this, 0, 64, 0);
    public boolean pvp = true;
    public Difficulty difficulty;
    public long time;
    public final List<Location> lightning = new ArrayList<>();

    @Override
    public void setPVP(boolean pvp) {
        this.pvp = pvp;
    }

    @Override
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public Location getSpawnLocation() {
        return spawn;
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        // Only records the spot; no strike entity joins the world.
        lightning.add(location);
        return new LightningStrike() {
        };
    }
}
