// Stand-in for the server API: an online player.
package org.bukkit.entity;

public interface Player extends HumanEntity {
}
