// Stand-in for the server API: anything in a world that can hit or be hit.
package org.bukkit.entity;

public interface Entity {
}
