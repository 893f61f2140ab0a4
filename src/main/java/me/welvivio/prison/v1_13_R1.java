package me.welvivio.prison;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_13_R1.ChatMessage;
import net.minecraft.server.v1_13_R1.EntityPlayer;
import net.minecraft.server.v1_13_R1.IChatBaseComponent;
import net.minecraft.server.v1_13_R1.PacketPlayOutChat;
import net.minecraft.server.v1_13_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bridge for the v1_13_R1 server internals. Every class implementing Version_Interface has the
 * same methods, bound to its own package.
 */
public class v1_13_R1 implements Version_Interface {
	/**
	 * Sends raw chat JSON to one player. Text that fails to parse is never sent; the player gets
	 * an error line instead.
	 */
	public void sendJSON(String json, Player p) {
		IChatBaseComponent icbc;
		try {
			// Any exception from parsing is caught, so bad JSON cannot escape this method.
			icbc = IChatBaseComponent.ChatSerializer.a(json);
		} catch (Exception exc) {
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[!] " + ChatColor.DARK_RED + "Failed to parse JSON!"); //There was a issue with the JSON
			return;
		}

		// Built only after a successful parse, so icbc is always set here.
		PacketPlayOutChat packet = new PacketPlayOutChat(icbc);

		//Sending our packet
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);		
	}
	/**
	 * The id of whatever window the player has open. This lets callers compare it with
	 * Main.anvilContainerId.
	 */
	public Integer returnContainerId(Player p) {
		return ((CraftPlayer)p).getHandle().activeContainer.windowId; //Grabbing open window id
	}
	/**
	 * Opens an anvil window that is not tied to a block. The type value, from 1 to 5, picks the
	 * prompt and sets Main.status.
	 */
	@SuppressWarnings("deprecation")
	public void openAnvilInventory(Player p, int type, Material m) {
		EntityPlayer pc = ((CraftPlayer)p).getHandle(); //Getting player's net minecraft server class
		FakeAnvil_v1_13_R1 container = new FakeAnvil_v1_13_R1(pc); //This is the new container that is being created
		// The id is taken before the open packet is sent, so the client and the server container
		// share one id.
		int ID = pc.nextContainerCounter(); //Grabbing the container's id

		((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(ID, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0)); //Creating and sending this packet in order to force the client to open the anvil inv
		
		//Registering the container and the player as its slot listener
		pc.activeContainer = container;
        pc.activeContainer.windowId = ID;
        // With the player as slot listener, the slot 0 item set below is sent to the client.
        pc.activeContainer.addSlotListener(pc);
        
		pc.activeContainer = container; //Making this container the container the player will be using
		pc.activeContainer.windowId = ID; //Setting the id of this container to the id of the container the player will be using

		// Slot 0 of this top inventory is the anvil's left input slot.
		Inventory i = container.getBukkitView().getTopInventory(); //Grabbing the top inventory(>:D)

		ItemStack is = null;
		
		List<String> list = new ArrayList<>();
		
		// The type branches do not overlap. A type outside 1 to 5 leaves is as null.
		if (type == 1) {
			list.add("Enter a block!");
			Main.status.put(p.getName(), 1);
			is = new ItemStack(Material.NAME_TAG);
		}
		
		// Only this branch uses m, so m matters only when type is 2.
		if (type == 2) {
			list.add("Enter a percentage!");
			Main.status.put(p.getName(), 2);
			is = new ItemStack(m);
		}
		
		if (type == 3) {
			list.add("Enter a time for the mine(integer)!");
			Main.status.put(p.getName(), 3);
			is = new ItemStack(Material.WATCH);
		}
		
		if (type == 4) {
			list.add("Enter a time unit for the time (seconds/minutes)!");
			Main.status.put(p.getName(), 4);
			is = new ItemStack(Material.WATCH);
		}
		
		if (type == 5) {
			// Main.getMap(7) is joined into the lore text as it is returned.
			list.add("Enter the name of the block you would like to remove from " + Main.getMap(7));
			Main.status.put(p.getName(), 5);
			is = new ItemStack(Material.BARRIER);
		}
		
		// The lore holds a single prompt line.
		ItemMeta im = is.getItemMeta();
		
		im.setLore(list);
		
		is.setItemMeta(im);
		
		// Slot 0 is the first slot of the fake anvil.
		i.setItem(0, is);
		
		// Set last, after the window and item are in place.
		Main.anvilContainerId.put(p.getName(), ID); //Keeping it per player name allows the plugin to keep track of each player's ID
	}

}
