// Stand-in for the server API: a player's inventory.
package org.bukkit.inventory;

public interface PlayerInventory {
    void clear();

    void setArmorContents(ItemStack[] items);
}
