package me.welvivio.prison;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_9_R1.ChatMessage;
import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PacketPlayOutOpenWindow;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bridge for the v1_9_R1 server internals, with the same methods as the other version classes.
 */
public class v1_9_R1 implements Version_Interface {
	/**
	 * Sends raw chat JSON to one player. When the text fails to parse, nothing is sent and the
	 * player gets an error line instead.
	 */
	public void sendJSON(String json, Player p) {
		IChatBaseComponent icbc;
		try {
			// Any exception from parsing is caught here, so bad JSON never reaches the caller.
			icbc = IChatBaseComponent.ChatSerializer.a(json);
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
	 * Opens an anvil window that is not tied to a block. A type from 1 to 5 selects the prompt and
	 * sets Main.status.
	 */
	@SuppressWarnings("deprecation")
	public void openAnvilInventory(Player p, int type, Material m) {
		EntityPlayer pc = ((CraftPlayer)p).getHandle(); //Getting player's net minecraft server class
		FakeAnvil_v1_9_R1 container = new FakeAnvil_v1_9_R1(pc);  //This is the new container that is being created
		// The id comes before the open packet so the client and server windows match.
		int ID = pc.nextContainerCounter(); //Grabbing the container's id

		((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutOpenWindow(ID, "minecraft:anvil", new ChatMessage("Repairing", new Object[0]), 0)); //Creating and sending this packet in order to force the client to open the anvil inv
		
		//Registering the container and the player as its slot listener
		pc.activeContainer = container;
        pc.activeContainer.windowId = ID;
        // As a slot listener, the player is sent the slot 0 item set below.
        pc.activeContainer.addSlotListener(pc);
        
		pc.activeContainer = container; //Making this container the container the player will be using
		pc.activeContainer.windowId = ID; //Setting the id of this container to the id of the container the player will be using

		// Slot 0 here is the anvil's left input.
		Inventory i = container.getBukkitView().getTopInventory(); //Grabbing the top inventory(>:D)
		
		ItemStack is = null;
		
		List<String> list = new ArrayList<>();
		
		// Only one branch runs. For a type outside 1 to 5, is stays null.
		if (type == 1) {
			list.add("Enter a block!");
			Main.status.put(p.getName(), 1);
			is = new ItemStack(Material.NAME_TAG);
		}
		
		// m is used only when type is 2.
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
			// Main.getMap(7) is added to the prompt as it is returned.
			list.add("Enter the name of the block you would like to remove from " + Main.getMap(7));
			Main.status.put(p.getName(), 5);
			is = new ItemStack(Material.BARRIER);
		}
		
		ItemMeta im = is.getItemMeta();
		
		im.setLore(list);
		
		is.setItemMeta(im);
		
		// The prompt item fills the first anvil slot.
		i.setItem(0, is);
		
		// Set last, after the window and item exist.
		Main.anvilContainerId.put(p.getName(), ID); //Keeping it per player name allows the plugin to keep track of each player's ID
	}
}
