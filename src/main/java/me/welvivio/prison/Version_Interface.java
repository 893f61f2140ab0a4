/*
 * Operations that differ per server version: raw JSON chat, a player's open window id, and the
 * prompt anvil.
 */
package me.welvivio.prison;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface Version_Interface {

    public void sendJSON(String json, Player player);

    public Integer returnContainerId(Player player);

    public void openAnvilInventory(Player player, int status, Material m);

}
