/*
 * Implements Version_Interface against this server version's internals. It can send raw JSON chat,
 * read the player's open window id, and open an anvil whose slot 0 holds a prompt item.
 * openAnvilInventory writes the chosen stage and the window id into Main's per-player maps, the
 * state other code uses to recognise the prompt.
 */
package me.welvivio.prison;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_11_R1.ChatMessage;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketPlayOutChat;
import net.minecraft.server.v1_11_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class v1_11_R1 implements Version_Interface {
    /**
     * Turns the JSON into a chat component and sends it as a chat packet on the player's
     * connection. Any parse exception instead gives the player a red error line, and nothing is
     * sent.
     */
    public void sendJSON(String json, Player player) {
        IChatBaseComponent chatComponent;
        try {
            chatComponent = IChatBaseComponent.ChatSerializer.a(json);
        } catch (Exception e) {
            player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[!] " + ChatColor.DARK_RED + "Failed to parse JSON!");
            return;
        }
        PacketPlayOutChat packet = new PacketPlayOutChat(chatComponent);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * The window id of the player's currently open container; it matches Main.anvilContainerId
     * while the prompt anvil is open.
     */
    public Integer returnContainerId(Player player) {
        return ((CraftPlayer) player).getHandle().activeContainer.windowId;
    }

    public void openAnvilInventory(Player player, int status, Material m) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        FakeAnvil_v1_11_R1 anvil = new FakeAnvil_v1_11_R1(entityPlayer);
        // The same new id from the player's counter is used in the open-window packet and on the
        // server container, so both sides refer to one window.
        int containerId = entityPlayer.nextContainerCounter();
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0));
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
        // With the player registered as slot listener, slot changes such as the prompt item set
        // below reach the client.
        entityPlayer.activeContainer.addSlotListener(entityPlayer);
        entityPlayer.activeContainer = anvil;
        entityPlayer.activeContainer.windowId = containerId;
        Inventory top = anvil.getBukkitView().getTopInventory();
        ItemStack stack = null;
        List<String> lore = new ArrayList<>();
        // Status 1 to 5 each choose a prompt line, a display item and the value put into
        // Main.status. Any other status leaves stack null, so callers must pass one of these five.
        // Main.status holds one value per player name.
        if (status == 1) {
            lore.add("Enter a block!");
            Main.status.put(player.getName(), 1);
            stack = new ItemStack(Material.NAME_TAG);
        }
        if (status == 2) {
            lore.add("Enter a percentage!");
            Main.status.put(player.getName(), 2);
            stack = new ItemStack(m);
        }
        if (status == 3) {
            lore.add("Enter a time for the mine(integer)!");
            Main.status.put(player.getName(), 3);
            stack = new ItemStack(Material.WATCH);
        }
        if (status == 4) {
            lore.add("Enter a time unit for the time (seconds/minutes)!");
            Main.status.put(player.getName(), 4);
            stack = new ItemStack(Material.WATCH);
        }
        if (status == 5) {
            lore.add("Enter the name of the block you would like to remove from " + Main.getMap(7));
            Main.status.put(player.getName(), 5);
            stack = new ItemStack(m);
        }
        ItemMeta meta = stack.getItemMeta();
        // An AIR item, which prompt 2 gets for the block AIR, has no item meta
        if (meta != null) {
            meta.setLore(lore);
            stack.setItemMeta(meta);
        }
        top.setItem(0, stack);
        // Recorded only after the prompt item is placed, so the stored id always belongs to a
        // fully set-up anvil.
        Main.anvilContainerId.put(player.getName(), containerId);
    }
}
