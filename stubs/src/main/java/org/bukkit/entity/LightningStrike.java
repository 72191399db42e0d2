// Stand-in for the server API: the lightning a world strikes.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
