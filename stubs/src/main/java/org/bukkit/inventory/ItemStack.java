// Stand-in for the server API: a stack of items.
package org.bukkit.inventory;

public class ItemStack {
}
