/*
 * Sends chat and opens input windows for players through the server's internal classes for this
 * build, behind Version_Interface. sendJSON parses a JSON chat text and sends it as a chat packet.
 * returnContainerId reads the window id of the player's open container. openAnvilInventory opens
 * an anvil window backed by a FakeAnvil_v1_9_R2 container, puts a prompt item chosen by type in
 * its first slot, and records the type and window id in Main's maps under the player's name.
 */
package me.welvivio.prison;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R2.ChatMessage;
import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;
import net.minecraft.server.v1_9_R2.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class v1_9_R2 implements Version_Interface {

	@Override
	public void sendJSON(String json, Player player) {
		IChatBaseComponent comp = null;
		try {
			// ChatSerializer.a turns the JSON text into a chat component; on any exception the
			// player gets a red error line and no packet is sent.
			comp = IChatBaseComponent.ChatSerializer.a(json);
		} catch(Exception e) {
			player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[!] " + ChatColor.DARK_RED + "Failed to parse JSON!");
			return;
		}
		
		PacketPlayOutChat packet = new PacketPlayOutChat(comp);
		((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		
	}
	@Override
	public Integer returnContainerId(Player player) {
		// Window id of the container the player has open now, boxed as an Integer.
		return ((CraftPlayer)player).getHandle().activeContainer.windowId;
	}

	@Override
	public void openAnvilInventory(Player player, int type, Material material) {
		EntityPlayer entityPlayer = ((CraftPlayer)player).getHandle();
        FakeAnvil_v1_9_R2 fakeAnvil = new FakeAnvil_v1_9_R2(entityPlayer);
        // Takes a new window id from the player's counter so the client window and the server
        // container share it.
        int containerId = entityPlayer.nextContainerCounter();
        // Tell the client to open an anvil window with the new container id
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(containerId, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0));

        // The container becomes active with that id, and the player is added as slot listener so
        // slot changes reach the client.
        entityPlayer.activeContainer = fakeAnvil;
        entityPlayer.activeContainer.windowId = containerId;
        entityPlayer.activeContainer.addSlotListener(entityPlayer);
        entityPlayer.activeContainer = fakeAnvil;
        entityPlayer.activeContainer.windowId = containerId;

        Inventory inv = fakeAnvil.getBukkitView().getTopInventory();
        ItemStack is = null;
        List<String> list = new ArrayList<String>();
        // Type picks the prompt: 1 name tag, 2 the given material, 3 and 4 a watch, 5 a barrier;
        // each also stores the type under the player's name.
        if(type == 1) {
        	list.add("Enter a block!");
        	Main.status.put(player.getName(), 1);
        	is = new ItemStack(Material.NAME_TAG);
        }
        if(type == 2) {
        	list.add("Enter a percentage!");
        	Main.status.put(player.getName(), 2);
        	is = new ItemStack(material);
        }
        if(type == 3) {
        	list.add("Enter a time for the mine(integer)!");
        	Main.status.put(player.getName(), 3);
        	is = new ItemStack(Material.WATCH);
        } 
        if(type == 4) {
        	list.add("Enter a time unit for the time (seconds/minutes)!");
        	Main.status.put(player.getName(), 4);
        	is = new ItemStack(Material.WATCH);
        }
        
        if(type == 5) {
        	list.add("Enter the name of the block you would like to remove from " + Main.getMap(7));
        	Main.status.put(player.getName(), 5);
        	is = new ItemStack(Material.BARRIER);
        }
        // The prompt text goes into the item's lore, shown when hovering the item in slot 0.
        ItemMeta meta = is.getItemMeta();
        meta.setLore(list);
        is.setItemMeta(meta);
        
        inv.setItem(0, is);

        // Stores the window id under the player's name, beside the status value set above.
        Main.anvilContainerId.put(player.getName(), containerId);
	}
	
}
