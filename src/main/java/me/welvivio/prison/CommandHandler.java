/*
 * Handles the /mine, /test and /undo commands using lists and maps held in Main, plus one database
 * table. "mine create" marks the sender as selecting positions and keeps the requested name. "mine
 * remove" drops a mine from the maps and deletes its row. "mine edit <name> block add|remove"
 * opens the version-specific anvil prompt and records which mine the sender is editing. "undo"
 * writes a stored block snapshot back into the world.
 */
package me.welvivio.prison;

import static me.welvivio.prison.Main.getArrayList;
import static me.welvivio.prison.Main.getConnection;
import static me.welvivio.prison.Main.getInstance;
import static me.welvivio.prison.Main.getMap;
import static me.welvivio.prison.Main.getMethods;
import static me.welvivio.prison.Main.name;
import static me.welvivio.prison.Main.table;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    int id;
    boolean b;
    int percentage;

    /**
     * Returning false makes Bukkit show the command's usage, so wrong argument counts return
     * false. Handled cases and refusals return true after their own message. The subcommand checks
     * are separate ifs, and an unknown first argument reaches the final true with no reply.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("mine")) {
            if (args.length < 1)
                return false;
            if (args[0].equalsIgnoreCase("create")) {
                if (args.length != 2)
                    return false;
                // A sender may run only one selection at a time. A name already in map 2, which
                // /test prints as the mine list, is refused before any state changes.
                if (getArrayList(1).contains(sender.getName())) {
                    sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "You are already selecting positions!");
                    return true;
                } else if (getMap(2).containsKey(args[1])) {
                    sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "There is already a mine with this name!");
                    return true;
                }
                // Both entries are keyed by sender name: the list marks the sender as selecting,
                // and map 3 holds the pending mine name.
                getArrayList(1).add(sender.getName());
                getMap(3).put(sender.getName(), args[1]);
                sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "Select two positions for the mine!");
            }
            if (args[0].equalsIgnoreCase("remove")) {
                if (args.length != 2)
                    return false;
                if (!getMap(2).containsKey(args[1])) {
                    sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "There is no mine with the name of " + args[1] + "!");
                    return true;
                }
                // The name leaves the three maps that /test prints as the mine, block and position
                // lists.
                getMap(2).remove(args[1]);
                getMap(10).remove(args[1]);
                getMap(8).remove(args[1]);
                sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "Mine " + args[1] + " has been removed!");
                for (Iterator<Object> it = getMap(4).values().iterator(); it.hasNext();) {
                    String[] split = it.next().toString().split(":");
                    if (split[0].equals(args[1]))
                        it.remove();
                }
                try {
                    // Table and column names come from Main and are joined into the SQL text; only
                    // the mine name is bound as a parameter.
                    PreparedStatement statement = getConnection().prepareStatement("DELETE FROM " + table + " WHERE " + name + "=?");
                    statement.setString(1, args[1]);
                    statement.executeUpdate();
                    statement.close();
                } catch (SQLException e) {
                    // On any SQL error the plugin disables itself, after the in-memory removals
                    // above have already been made.
                    Bukkit.getLogger().severe("Failed to query database!");
                    Bukkit.getPluginManager().disablePlugin(getInstance());
                    return true;
                }
            }
            if (args[0].equalsIgnoreCase("edit")) {
                if (args.length != 4)
                    return false;
                if (!getMap(2).containsKey(args[1])) {
                    sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "There is no mine with the name of " + args[1] + "!");
                    return true;
                }
                if (args[2].equalsIgnoreCase("block")) {
                    if (args[3].equalsIgnoreCase("add")) {
                        // The sender's name finds the online player who sees the anvil. Status 1
                        // asks for a block to add and status 5 for one to remove, and map 7
                        // remembers which mine the answer is for.
                        Player player = Bukkit.getPlayer(sender.getName());
                        getMethods().openAnvilInventory(player, 1, Material.GRASS);
                        getMap(7).put(sender.getName(), args[1]);
                    } else if (args[3].equalsIgnoreCase("remove")) {
                        Player player = Bukkit.getPlayer(sender.getName());
                        getMethods().openAnvilInventory(player, 5, Material.GRASS);
                        getMap(7).put(sender.getName(), args[1]);
                    } else
                        return false;
                }
            }
        }
        if (cmd.getName().equalsIgnoreCase("test"))
            sender.sendMessage("Mine List: " + getMap(2) + "\n" + "Mine Block List: " + getMap(8) + "\n" + "Mine Position List: " + getMap(10));
        if (cmd.getName().equalsIgnoreCase("undo")) {
            // This lookup runs before the argument check, so a sender with nothing stored gets
            // this message even when extra arguments were given.
            if (getMap(4).get(sender.getName()) == null) {
                sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "There is nothing for you to undo!");
                return true;
            }
            if (args.length != 0)
                return false;
            // Format: mine:world:x,y,z,material,data:...
            String split[] = getMap(4).get(sender.getName()).toString().split(":");
            getMap(2).remove(split[0]);
            Integer removed = 0;
            // Fields 0 and 1 are the mine and world, so block entries start at index 2. For
            // example, "A:world:1,64,2,STONE,0" splits into three parts, and the loop runs once,
            // setting (1, 64, 2) to STONE with data 0 and reporting 1 block. A non-numeric
            // coordinate makes parseInt throw out of the command.
            for (int i = 2; i < split.length; i++) {
                String[] other = split[i].split(",");
                Location l = new Location(Bukkit.getWorld(split[1]), Integer.parseInt(other[0]), Integer.parseInt(other[1]), Integer.parseInt(other[2]));
                Material m = Material.getMaterial(other[3]);
                l.getBlock().setType(m);
                l.getBlock().setData((byte) Integer.parseInt(other[4]));
                removed++;
            }
            sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "Undid " + removed + " blocks!");
            return true;
        }
        return true;
    }

}
