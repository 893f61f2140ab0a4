package me.welvivio.prison;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R1.ChatMessage;
import net.minecraft.server.v1_8_R1.ChatSerializer;
import net.minecraft.server.v1_8_R1.EntityPlayer;
import net.minecraft.server.v1_8_R1.IChatBaseComponent;
import net.minecraft.server.v1_8_R1.PacketPlayOutChat;
import net.minecraft.server.v1_8_R1.PacketPlayOutOpenWindow;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bridge for v1_8_R1. In this version ChatSerializer is a top-level class, not nested in
 * IChatBaseComponent.
 */
public class v1_8_R1 implements Version_Interface {
	@SuppressWarnings("deprecation")
	public void sendJSON(String json, Player p) {
		IChatBaseComponent icbc;
		try {
			// Any exception from parsing is caught here, so bad JSON never reaches the caller.
			icbc = ChatSerializer.a(json);
		} catch (Exception exc) {
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[!] " + ChatColor.DARK_RED + "Failed to parse JSON!"); //There was a issue with the JSON
			return;
		}

		// Reached only after a successful parse, so icbc is always set.
		PacketPlayOutChat packet = new PacketPlayOutChat(icbc);

		//Sending our packet
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(packet);		
	}
	
	/**
	 * Returns the open window's id, for comparison with Main.anvilContainerId.
	 */
	public Integer returnContainerId(Player p) {
		return ((CraftPlayer)p).getHandle().activeContainer.windowId; //Grabbing open window id
	}
	
	/**
	 * Opens a blockless anvil window. A type from 1 to 5 picks the prompt item and sets
	 * Main.status.
	 */
	@SuppressWarnings("deprecation")
	public void openAnvilInventory(Player p, int type, Material m) {
		EntityPlayer pc = ((CraftPlayer)p).getHandle(); //Getting player's net minecraft server class
		FakeAnvil_v1_8_R1 container = new FakeAnvil_v1_8_R1(pc);//This is the new container that is being created
		// The id is taken before the packet so the client and server agree on which window this
		// is.
		int ID = pc.nextContainerCounter(); //Grabbing the container's id
		
		((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(ID, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0)); //Creating and sending this packet in order to force the client to open the anvil inv
		
		//Registering the container and the player as its slot listener
		pc.activeContainer = container;
        pc.activeContainer.windowId = ID;
        // As slot listener, the player receives the slot 0 item placed below.
        pc.activeContainer.addSlotListener(pc);
        
		pc.activeContainer = container; //Making this container the container the player will be using
		pc.activeContainer.windowId = ID; //Setting the id of this container to the id of the container the player will be using

		// Slot 0 of this top inventory is the anvil's left input.
		Inventory i = container.getBukkitView().getTopInventory(); //Grabbing the top inventory(>:D)
		
		ItemStack is = null;
		
		List<String> list = new ArrayList<>();
		
		// Type 1 uses a name tag in this version. A type outside 1 to 5 leaves is null.
		if (type == 1) {
			list.add("Enter a block!");
			Main.status.put(p.getName(), 1);
			is = new ItemStack(Material.NAME_TAG);
		}
		
		// m is used only for type 2.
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
			// The result of Main.getMap(7) is added to the prompt as it is returned.
			list.add("Enter the name of the block you would like to remove from " + Main.getMap(7));
			Main.status.put(p.getName(), 5);
			is = new ItemStack(Material.BARRIER);
		}
		
		ItemMeta im = is.getItemMeta();
		
		im.setLore(list);
		
		is.setItemMeta(im);
		
		// The prompt item fills the first anvil slot.
		i.setItem(0, is);
		
		// Set after the window is built so that later window checks match this id.
		Main.anvilContainerId.put(p.getName(), ID); //Keeping it per player name allows the plugin to keep track of each player's ID
	}
}
