/*
 * Runs a Bukkit plugin that lets a player mark two corner blocks, clears the box between them into
 * a named mine, and asks for a reset interval and a weighted block mix through a chain of anvil
 * prompts. Each mine is stored as a row in a MySQL table and refilled on a countdown. State lives
 * in static maps keyed by player name or mine name, and the click handlers, the timer and the
 * database rows all read and write the same colon- and slash-delimited strings. Creation runs from
 * onInteract to createMine and then through prompts 3 and 4 in onInventoryInteract, while prompts
 * 1, 2 and 5 edit a mine's block list; onInventoryClose treats closing an open prompt as
 * cancelling it. onEnable must run first: it reads config, connects, loads saved mines, picks the
 * version adapter and starts a timer that fires every 20 ticks.
 */
package me.welvivio.prison;

import io.netty.util.internal.ThreadLocalRandom;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves both as the plugin entry point and as its own event listener, since onEnable registers
 * this same instance for the three handlers below.
 */
public class Main extends JavaPlugin implements Listener {

    //STATIC HASHMAPS & LISTS
    private static Main instance;
    /**
     * The single shared database connection, opened by mySQLSetup and used directly by every query
     * in this class; it is never opened when the save-to-database key is absent.
     */
    private static Connection connection;
    /**
     * Values have the form "pos1/pos2", where each half is either "world:x:y:z" or "none";
     * onInteract splits on "/" and createMine splits each half on ":".
     */
    private static HashMap<Object, Object> posList = new HashMap<>();//used to store POS 1 and POS 2
    /**
     * Values have the form "base:current", each half being "N/unit" and the current half also able
     * to be "N/minute/S" while a minute is counted down in seconds; the timer rewrites the current
     * half every run and restores it from the base half on reset.
     */
    private static HashMap<Object, Object> mineList = new HashMap<>();//used to store active mines
    /**
     * Maps a player name to the name of the mine that player is creating; createMine and prompts 3
     * and 4 use it as the key for minePositions, mineList and mineBlockList.
     */
    private static HashMap<Object, Object> mineAttempt = new HashMap<>();//used to store mine generation
    /**
     * Values are StringBuilders of the form "mineName:world:x,y,z,TYPE,data:..." with one entry
     * per block that createMine replaced with air.
     */
    private static HashMap<Object, Object> clipBoard = new HashMap<>();//used to store previous blocks that were in mine
    private static HashMap<Object, Object> mineBlocks = new HashMap<>();//used to store added blocks
    /**
     * Holds, per player, the positive integer entered at prompt 3 until prompt 4 supplies the unit
     * and the two are combined into mineList.
     */
    private static HashMap<Object, Object> timeAttempt = new HashMap<>();
    /**
     * Maps a player name to the mine whose block list that player's percentage prompt (2) or
     * remove prompt (5) applies to.
     */
    private static HashMap<Object, Object> editedMine = new HashMap<>();
    /**
     * Maps a mine name to its block mix "MATERIAL/pct:MATERIAL/pct", or to the literal text "null"
     * when the mine has no blocks yet; a value may be a StringBuilder after a removal.
     */
    private static HashMap<Object, Object> mineBlockList = new HashMap<>();
    /**
     * Holds, per player, the upper-cased material name typed at prompt 1 until prompt 2 supplies
     * its percentage.
     */
    private static HashMap<Object, Object> editedMaterial = new HashMap<>();
    /**
     * Values are "bigX,lowerX,bigY,lowerY,bigZ,lowerZ,world", larger bound first on each axis, as
     * built by createMine and parsed in that order by the reset timer.
     */
    private static HashMap<Object, Object> minePositions = new HashMap<>();//used to store mine positions
    private static ArrayList<Object> interactList = new ArrayList<>();//used to store player names who can select positions
    public static HashMap<String, Integer> anvilContainerId = new HashMap<>();//used to store the anvil container id of each player's anvil GUI
    public static HashMap<String, Integer> status = new HashMap<>();/*used to store what anvil GUI each player has open
            1 = block material GUI
            2 = block percentage GUI
            3 = mine set time integer GUI
            4 = mine set time unit GUI
            5 = mine remove block GUI
    */

    public static Connection getConnection(){
        // Stays null until mySQLSetup connects, so without save-to-database set to true every
        // query in this class is made on a null reference.
        return connection;
    }

    /**
     * Numbers 1 to 10 select posList, mineList, mineAttempt, clipBoard, mineBlocks, timeAttempt,
     * editedMine, mineBlockList, editedMaterial and minePositions in that order; any other number
     * returns null. The live map is returned, so callers' changes show up in the timer and
     * handlers here.
     */
    public static HashMap<Object, Object> getMap(int num){
        if(num == 1)
            return posList;
        if(num == 2)
            return mineList;
        if(num == 3)
            return mineAttempt;
        if(num == 4)
            return clipBoard;
        if(num == 5)
            return mineBlocks;
        if(num == 6)
            return timeAttempt;
        if(num == 7)
            return editedMine;
        if(num == 8)
            return mineBlockList;
        if(num == 9)
            return editedMaterial;
        if(num == 10)
            return minePositions;
        return null;
    }
    /**
     * Only 1 is recognised, returning the live interactList; every other number gives null.
     */
    public static ArrayList<Object> getArrayList(int num) {
        if(num == 1)
            return interactList;
        return null;
    }

    public static Main getInstance(){
        // Set as the first step of onEnable, so it is null before the plugin is enabled.
        return instance;
    }

    //USED TO ACCESS MULTIPLE VERSIONS
    private static Version_Interface versionInterface;

    public static Version_Interface getMethods() {
        // Null until checkAbstraction matches the server version; createMine and the anvil
        // handlers call through it without checking.
        return versionInterface;
    }

    //CONFIG VALUES
    public static String host,database,username,password,port,table,name,position1,blocks,time;

    /**
     * Runs config loading, database setup and mine loading, then version detection, then command,
     * listener and timer registration, in that order, because the timer and handlers read the maps
     * that the loading step fills.
     */
    public void onEnable() {
        instance = this;

        getConfig().options().header("DATABASE USED IF SAVE-TO-CONFIG IS FALSE. IF ANY INFO IS INVALID THE PLUGIN WILL DISABLE. CREATE COLUMNS IN YOUR DATABASE AND SET THE NAMES TO THE COLUMN STRINGS IN THIS CONFIG.");
        getConfig().options().copyHeader(true);
        // copyDefaults merges the bundled default keys into the loaded config, and saveConfig then
        // writes the merged file with its header to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();

        //specify if data will be saved to database or config
        if(getConfig().getString("save-to-database") != null){
            // Only the exact text "true" is accepted; any other value, "false" included, falls to
            // the default branch and disables the plugin.
            switch (getConfig().getString("save-to-database")){
                case "true":
                    if(getConfig().getString("host") != null){
                        host = getConfig().getString("host");
                    } else {
                        Bukkit.getLogger().severe("Invalid host!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        // This break leaves only the switch, so onEnable carries on to
                        // checkAbstraction and registration; registering on a disabled plugin
                        // throws IllegalPluginAccessException, which the empty catch at the end
                        // absorbs.
                        break;
                    }

                    if(getConfig().getString("database") != null){
                        database = getConfig().getString("database");
                    } else {
                        Bukkit.getLogger().severe("Invalid database!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("username") != null){
                        username = getConfig().getString("username");
                    } else {
                        Bukkit.getLogger().severe("Invalid username!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("password") != null){
                        password = getConfig().getString("password");
                    } else {
                        Bukkit.getLogger().severe("Invalid password!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("port") != null){
                        port = getConfig().getString("port");
                    } else {
                        Bukkit.getLogger().severe("Invalid port!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("table") != null){
                        table = getConfig().getString("table");
                    } else {
                        Bukkit.getLogger().severe("Invalid table!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("column1") != null){
                        name = getConfig().getString("column1");
                    } else {
                        Bukkit.getLogger().severe("Invalid column1!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("column2") != null){
                        position1 = getConfig().getString("column2");
                    } else{
                        Bukkit.getLogger().severe("Invalid column2!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("column3") != null){
                        blocks = getConfig().getString("column3");
                    } else{
                        Bukkit.getLogger().severe("Invalid column3!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    if(getConfig().getString("column4") != null){
                        time = getConfig().getString("column4");
                    } else{
                        Bukkit.getLogger().severe("Invalid column4!");
                        Bukkit.getPluginManager().disablePlugin(this);
                        break;
                    }

                    //check to make sure our columns are all different
                    ArrayList<String> columnCheck = new ArrayList<>();
                    // The four column names are gathered so they can be compared pairwise; the
                    // order matches the column positions used when reading rows.
                    columnCheck.add(name);
                    columnCheck.add(position1);
                    columnCheck.add(blocks);
                    columnCheck.add(time);
                    // Compares every ordered pair with i != j, so with names mine, pos, blocks,
                    // mine the pair (0,3) matches and the plugin is disabled before any connection
                    // is made.
                    for(int i = 0; i < columnCheck.size(); i++){
                        for(int j = 0; j < columnCheck.size(); j++){
                            if(i != j){
                                if(columnCheck.get(i).equals(columnCheck.get(j))){
                                    Bukkit.getLogger().severe("Columns must have different names!");
                                    Bukkit.getPluginManager().disablePlugin(this);
                                    return;
                                }
                            }
                        }
                    }

                    // mySQLSetup returns false both when connecting fails and when a connection is
                    // already open, and in either case the column checks and mine loading below
                    // are skipped.
                    if(mySQLSetup()){
                        try {
                            // SHOW COLUMNS ... WHERE field = ? yields one row per matching column,
                            // so an empty result means the configured column is missing; the table
                            // name is concatenated because JDBC parameters can only bind values,
                            // not identifiers.
                            PreparedStatement checkColumn1 = getConnection().prepareStatement("show columns from " + table + " where field = ?");
                            checkColumn1.setString(1,name);
                            ResultSet column1Set = checkColumn1.executeQuery();
                            if(!column1Set.next()){
                                Bukkit.getLogger().severe("No column exists with the name " + name + "!");
                                Bukkit.getPluginManager().disablePlugin(this);
                                return;
                            }

                            PreparedStatement checkColumn2 = getConnection().prepareStatement("show columns from " + table + " where field = ?");
                            checkColumn2.setString(1,position1);
                            ResultSet column2Set = checkColumn2.executeQuery();
                            if(!column2Set.next()){
                                Bukkit.getLogger().severe("No column exists with the name " + position1 + "!");
                                Bukkit.getPluginManager().disablePlugin(this);
                                return;
                            }

                            PreparedStatement checkColumn3 = getConnection().prepareStatement("show columns from " + table + " where field = ?");
                            checkColumn3.setString(1,blocks);
                            ResultSet column3Set = checkColumn3.executeQuery();
                            if(!column3Set.next()){
                                Bukkit.getLogger().severe("No column exists with the name " + blocks + "!");
                                Bukkit.getPluginManager().disablePlugin(this);
                                return;
                            }

                            PreparedStatement checkColumn4 = getConnection().prepareStatement("show columns from " + table + " where field = ?");
                            checkColumn4.setString(1,time);
                            ResultSet column4Set = checkColumn4.executeQuery();
                            if(!column4Set.next()){
                                Bukkit.getLogger().severe("No column exists with the name " + time + "!");
                                Bukkit.getPluginManager().disablePlugin(this);
                                return;
                            }

                            // Every stored mine is loaded into memory here; after this point the
                            // timer works only from the maps, not from the database.
                            PreparedStatement minesTable = getConnection().prepareStatement("SELECT * FROM " + table);
                            ResultSet results = minesTable.executeQuery();

                            while(results.next()){
                                // Columns are read by position 1 to 4, not by the configured
                                // names, so the table must list name, positions, blocks and time
                                // in that order.
                                String mineName = results.getString(1);
                                String minePositions = results.getString(2);
                                String mineBlocks = results.getString(3);
                                String mineTime = results.getString(4);
                                // The stored time is the base half only, so it is written to both
                                // halves; a row holding "5/second" becomes "5/second:5/second" and
                                // the countdown starts full.
                                mineList.put(mineName, mineTime + ":" + mineTime);
                                // The local String named minePositions hides the static map here,
                                // so the qualifier is needed to reach the map.
                                this.minePositions.put(mineName, minePositions);
                                mineBlockList.put(mineName, mineBlocks);
                            }
                        } catch (SQLException e) {
                            Bukkit.getLogger().severe("Failed to query the database!");
                            Bukkit.getPluginManager().disablePlugin(this);
                            return;
                        }
                    }

                    break;

                default:
                    Bukkit.getLogger().severe("Please set save-to-config to true or false!");
                    Bukkit.getPluginManager().disablePlugin(this);
                    return;
            }
        }

        // Without a matching adapter the anvil prompts and chat links have nothing to call, so the
        // plugin stops here.
        if(!checkAbstraction()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Plugin disabled. Invalid version!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        try {
            // Registers this instance for the three event handlers; on a plugin that earlier
            // branches disabled, this throws and skips the rest of the block.
            Bukkit.getPluginManager().registerEvents(this, this);
            // Each command gets its own CommandHandler instance; all of them share state only
            // through the static maps here.
            this.getCommand("mine").setExecutor(new CommandHandler());
            this.getCommand("test").setExecutor(new CommandHandler());
            this.getCommand("undo").setExecutor(new CommandHandler());

            // Runs with no delay and then every 20 server ticks; each run lowers each mine's
            // current countdown by one step.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    //add players to the posList if they are not already
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Seeds "none/none" for each online player, which onInteract needs before
                        // it can split the entry into two halves.
                        if (!posList.containsKey(p.getName()))
                            posList.put(p.getName(), "none/none");
                    }

                    //loop through the mines
                    if (mineList.keySet() != null) {
                        for (Object o : mineList.keySet()) {
                            // parts[0] is the base interval and parts[1] the current countdown,
                            // e.g. "2/minute:1/minute/37".
                            String[] parts = mineList.get(o).toString().split(":");
                            String[] timeParts = parts[1].split("/");
                            // The first number is the count of the current unit; a non-numeric
                            // value here throws and ends this run of the task.
                            Integer firstTime = Integer.parseInt(timeParts[0]);
                            // The length is taken from the split made before the switch, so a
                            // value rewritten into three parts by the minute branch is not
                            // decremented again in the same run.
                            if (timeParts.length == 2) {
                                switch (timeParts[1]) {
                                    //minutes
                                    case "minute":
                                        // "5/minute" becomes "4/minute/60" and is then counted
                                        // down second by second through the three-part branch;
                                        // "1/minute" goes straight to "60/second".
                                        if (firstTime > 1)
                                            mineList.put(o, parts[0] + ":" + (firstTime - 1) + "/" + timeParts[1] + "/" + "60");
                                        else if (firstTime == 1)
                                            mineList.put(o, parts[0] + ":60/second");
                                        break;
                                    //seconds
                                    case "second":
                                        //when seconds = 0 (mine resets)
                                        if (firstTime == 0) {
                                            // The counter restarts from the base half before the
                                            // refill, so "3/second" reads 2, 1, 0 on successive
                                            // runs and on the run that reads 0 the region refills
                                            // and the counter is back at 3.
                                            mineList.put(o, parts[0] + ":" + parts[0]);
                                            // Indices follow the order createMine stored: larger
                                            // X, smaller X, larger Y, smaller Y, larger Z, smaller
                                            // Z, world name.
                                            String[] pos = minePositions.get(o).toString().split(",");
                                            Integer bigX = Integer.parseInt(pos[0]);
                                            Integer smallerX = Integer.parseInt(pos[1]);
                                            Integer bigY = Integer.parseInt(pos[2]);
                                            Integer smallerY = Integer.parseInt(pos[3]);
                                            Integer bigZ = Integer.parseInt(pos[4]);
                                            Integer smallerZ = Integer.parseInt(pos[5]);
                                            World world = Bukkit.getWorld(pos[6]);

                                            // A mine whose block list is missing or the literal
                                            // "null" is not refilled at all, so its region keeps
                                            // whatever blocks it has.
                                            if (mineBlockList.get(o) != null) {
                                                if (!mineBlockList.get(o).toString().equals("null")) {
                                                    // Bounds are inclusive on all three axes, so every
                                                    // block of the box chosen in createMine is
                                                    // rewritten.
                                                    for (int x = smallerX; x < bigX + 1; x++) {
                                                        for (int y = smallerY; y < bigY + 1; y++) {
                                                            for (int z = smallerZ; z < bigZ + 1; z++) {
                                                                Location loc = new Location(world, x, y, z);
                                                                if (mineBlockList.get(o) != null) {
                                                                    String[] blockParts = mineBlockList.get(o).toString().split(":");
                                                                    // nextInt(0, 101) returns 0 to 100 inclusive, a roll
                                                                    // drawn fresh for each block.
                                                                    Integer rand = ThreadLocalRandom.current().nextInt(0, 101);
                                                                    Integer current = 100;
                                                                    Material material = Material.AIR;
                                                                    //pick the block whose percentage range contains the random roll
                                                                    for (int i = 0; i < blockParts.length; i++) {
                                                                        String[] infoParts = blockParts[i].split("/");
                                                                        // Each entry covers the band from current minus its
                                                                        // percentage up to current. With
                                                                        // "STONE/60:COAL_ORE/30", a roll of 70 falls in
                                                                        // STONE's band 40–100, and 20 falls in COAL_ORE's
                                                                        // band 10–40. A roll of 40 is on both edges, and the
                                                                        // later entry wins because the loop does not stop at
                                                                        // a match. A roll below all bands, such as 5, leaves
                                                                        // AIR.
                                                                        if (rand >= current - Integer.parseInt(infoParts[1]) && rand <= current) {
                                                                            // Names are stored upper-case, and valueOf throws on
                                                                            // a name that is not a Material.
                                                                            material = Material.valueOf(infoParts[0].toUpperCase());
                                                                        }
                                                                        current = current - Integer.parseInt(infoParts[1]);
                                                                    }
                                                                    loc.getBlock().setType(material);
                                                                } else {
                                                                    loc.getBlock().setType(Material.AIR);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Any non-zero second count simply drops by one; the
                                            // base half is kept as it is.
                                            mineList.put(o, parts[0] + ":" + (firstTime - 1) + "/" + timeParts[1]);
                                        }
                                        break;
                                }
                            }
                            if (timeParts.length == 3) {
                                // The third part is the seconds left in the current minute.
                                Integer secondTime = Integer.parseInt(timeParts[2]);
                                if (secondTime != 0) {
                                    // "3/minute/12" becomes "3/minute/11"; the minute count
                                    // changes only when the seconds reach 0.
                                    mineList.put(o, parts[0] + ":" + firstTime + "/" + timeParts[1] + "/" + (secondTime - 1));
                                } else {
                                    // At zero seconds one minute is used up and the seconds
                                    // restart at 60, so "3/minute/0" becomes "2/minute/60".
                                    mineList.put(o, parts[0] + ":" + (firstTime - 1) + "/" + timeParts[1] + "/" + "60");
                                    // When no minutes remain, the entry is replaced by a plain
                                    // 60-second countdown that the second branch then finishes,
                                    // and that branch triggers the reset.
                                    if (firstTime - 1 == 0) {
                                        mineList.put(o, parts[0] + ":" + "60/second");
                                    }

                                }
                            }
                        }
                    }
                }
            }, 0, 20);
        }catch (IllegalPluginAccessException e){}
    }

    /**
     * Left click sets POS 1 and right click sets POS 2 in the player's posList entry; when the
     * other half is already set, the pair is passed on to createMine.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        // Only players in the interact list are selecting positions, and only a clicked block is a
        // position. All other clicks, such as clicks on air, pass through untouched.
        if(interactList.contains(e.getPlayer().getName()) && e.getClickedBlock() != null){
            if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK){
                // The entry must already exist, normally seeded by the timer, so that both halves
                // can be read here; parts[1] is the current POS 2.
                String[] parts = posList.get(e.getPlayer().getName()).toString().split("/");
                Location loc = e.getClickedBlock().getLocation();
                // Only the POS 1 half is replaced, and POS 2 is kept from the earlier split.
                posList.put(e.getPlayer().getName(), loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ() + "/" + parts[1]);
                e.getPlayer().sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "POS 1: " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
                // The freshly written entry is re-read and split, so createMine gets both halves
                // including the position just clicked.
                if(!parts[1].equals("none")) createMine(e.getPlayer(), posList.get(e.getPlayer().getName()).toString().split("/"));
            }
            if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                String[] parts = posList.get(e.getPlayer().getName()).toString().split("/");
                Location loc = e.getClickedBlock().getLocation();
                // Mirrors the left-click branch: POS 1 is kept and only the POS 2 half is
                // replaced.
                posList.put(e.getPlayer().getName(), parts[0] + "/" + loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ());
                e.getPlayer().sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "POS 2: " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
                if(!parts[0].equals("none")) createMine(e.getPlayer(),posList.get(e.getPlayer().getName()).toString().split("/"));
            }
            // The click is cancelled so that selecting a position does not also break or use the
            // block.
            e.setCancelled(true);
        }
    }

    /**
     * Takes the two "world:x:y:z" halves, records every block in the box to the player's
     * clipboard, turns the box to air, and opens prompt 3 to ask for the reset interval; the mine
     * name comes from mineAttempt.
     */
    public void createMine(Player p, String[] parts){
        String[] pos1 = parts[0].split(":");
        String[] pos2 = parts[1].split(":");
        String world1 = pos1[0];
        String world2 = pos2[0];

        // Both corners must be in the same world; otherwise the entry is removed and the timer
        // re-seeds "none/none" on its next run, while the player stays in selection mode.
        if(!world1.equals(world2)){
            p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "You selected positions from different worlds! Resetting your positions. ");
            posList.remove(p.getName());
            return;
        }

        Integer x1 = Integer.parseInt(pos1[1]);
        Integer x2 = Integer.parseInt(pos2[1]);
        Integer y1 = Integer.parseInt(pos1[2]);
        Integer y2 = Integer.parseInt(pos2[2]);
        Integer z1 = Integer.parseInt(pos1[3]);
        Integer z2 = Integer.parseInt(pos2[3]);
        Integer total = 0;

        Integer bigX, lowerX, bigY, lowerY, bigZ, lowerZ;

        // Each axis is ordered into a larger and smaller bound, so the corners can be clicked in
        // any order and the loops below always run upward.
        if(x1 > x2){
            bigX = x1;
            lowerX = x2;
        } else{
            bigX = x2;
            lowerX = x1;
        }

        if(y1 > y2){
            bigY = y1;
            lowerY = y2;
        } else{
            bigY = y2;
            lowerY = y1;
        }

        if(z1 > z2){
            bigZ = z1;
            lowerZ = z2;
        } else{
            bigZ = z2;
            lowerZ = z1;
        }

        StringBuilder sb = new StringBuilder();
        // The clipboard starts with the mine name and world, followed by one ":x,y,z,TYPE,data"
        // entry per block.
        sb.append(mineAttempt.get(p.getName()));
        sb.append(":" + world1);
        // Inclusive bounds give (bigX-lowerX+1)*(bigY-lowerY+1)*(bigZ-lowerZ+1) blocks, e.g.
        // corners (0,0,0) and (2,1,0) give 3*2*1 = 6, which is the total reported to the player.
        for(int x = lowerX; x < bigX+1; x++){
            for(int y = lowerY; y < bigY+1; y++){
                for(int z = lowerZ; z < bigZ+1; z++){
                    Location loc = new Location(Bukkit.getWorld(world1), x, y, z);
                    //x,y,z,type,data + colon
                    sb.append(":" + x + "," + y + "," + z + "," + loc.getBlock().getType().toString() + "," + loc.getBlock().getData());
                    // The block is cleared only after its type and data are appended, so the
                    // clipboard holds the blocks as they were before the mine existed.
                    loc.getBlock().setType(Material.AIR);
                    total += 1;
                }
            }
        }
        p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + "Created mine " + mineAttempt.get(p.getName()) + "!");
        p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "   [!]" + ChatColor.YELLOW + " Name: " + mineAttempt.get(p.getName()) + ChatColor.YELLOW + "" + ChatColor.BOLD + "\n   [!]" + ChatColor.YELLOW + " Total Blocks: " + total);
        // Sends a raw chat component whose underlined UNDO text runs the /undo command when
        // clicked.
        getMethods().sendJSON("{\"text\":\"" + ChatColor.YELLOW + "" + ChatColor.BOLD + "   [!] " + "\",\"extra\":[{\"text\":\"" + ChatColor.YELLOW + "" + ChatColor.UNDERLINE
                + "UNDO" + "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + "/undo" + "\"}}]}",p);
        // Stored per player, so a second mine created before undoing replaces the earlier
        // clipboard.
        clipBoard.put(p.getName(), sb);
        // Selection mode ends and both positions reset, so further clicks no longer call
        // createMine.
        interactList.remove(p.getName());
        posList.put(p.getName(), "none/none");

        // Opens prompt 3, the same number the status table uses for the mine time integer GUI, as
        // the first step of the interval question.
        getMethods().openAnvilInventory(p,3,null);
        // Positions are stored under the mine name after the prompt opens; a cancelled or invalid
        // time prompt removes this entry again.
        minePositions.put(mineAttempt.get(p.getName()), bigX + "," + lowerX + "," + bigY + "," + lowerY + "," + bigZ + "," + lowerZ + "," + world1);

    }

    /**
     * Handles anvil clicks for all five prompts, telling them apart by the lore of the item in the
     * result slot and using the renamed text as the input.
     */
    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e){
        // With no anvil container tracked for anyone, any anvil the player has open is closed, and prompt
        // items (lore containing "Enter") are removed from it first.
        if(anvilContainerId.isEmpty() && e.getWhoClicked().getOpenInventory().getType() == InventoryType.ANVIL){
            //remove enter items
            for(ItemStack item : e.getWhoClicked().getOpenInventory().getTopInventory().getContents()){
                // Both item and meta are checked because empty slots come back as null and removal
                // needs the lore.
                if(item != null && item.getItemMeta() != null){
                    if(item.getItemMeta().hasLore()){
                        for(String s : item.getItemMeta().getLore()){
                            if(s.contains("Enter"))
                                e.getWhoClicked().getOpenInventory().getTopInventory().remove(item);
                        }
                    }
                }
            }
            e.getWhoClicked().closeInventory();
            return;
        }
        // Later checks read anvil slots, so clicks in any other kind of inventory are ignored.
        if(e.getInventory() instanceof AnvilInventory){//check if inventory is an anvil inventory
            // convertSlot returns the raw slot unchanged only for slots in the top inventory, so
            // clicks in the player's own inventory fail this check.
            if(e.getRawSlot() == e.getView().convertSlot(e.getRawSlot())){//make sure they are not clicking part of their hotbar or inventory
                // Raw slot 2 is the anvil's result slot, which holds the renamed item.
                if(e.getRawSlot() == 2){//make sure they are clicking the result
                    if(e.getCurrentItem() != null){
                        if(e.getCurrentItem().getItemMeta() != null){
                            if(e.getCurrentItem().getItemMeta().hasDisplayName()){
                                if(e.getCurrentItem().getItemMeta().hasLore()){

                                    // The display name is whatever text the player typed in the
                                    // anvil rename box, and each prompt parses it.
                                    String displayName = e.getCurrentItem().getItemMeta().getDisplayName();
                                    for(String s : e.getCurrentItem().getItemMeta().getLore()) {

                                        // Prompt 1: the typed text must name a Material that is a
                                        // block.
                                        if (s.equals("Enter a block!")) {
                                            Material material = null;
                                            try {
                                                // valueOf throws IllegalArgumentException for names
                                                // that are not Material constants, which the catch
                                                // turns into an error message.
                                                material = Material.valueOf(displayName.toUpperCase());
                                            } catch (IllegalArgumentException exc) {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Invalid material!");
                                                return;
                                            }
                                            if (material.isBlock()) {
                                                // Swaps block-only materials for their item forms,
                                                // because the result item is set to this material
                                                // and the same material is passed to prompt 2.
                                                switch (material) {
                                                    case WATER:
                                                        material = Material.WATER_BUCKET;
                                                        break;
                                                    case STATIONARY_WATER:
                                                        material = Material.WATER_BUCKET;
                                                        break;
                                                    case LAVA:
                                                        material = Material.LAVA_BUCKET;
                                                        break;
                                                    case STATIONARY_LAVA:
                                                        material = Material.LAVA_BUCKET;
                                                        break;
                                                    case BREWING_STAND:
                                                        material = Material.BREWING_STAND_ITEM;
                                                        break;
                                                    case CAULDRON:
                                                        material = Material.CAULDRON_ITEM;
                                                        break;
                                                    case CARROT:
                                                        material = Material.CARROT_ITEM;
                                                        break;
                                                    case SKULL:
                                                        material = Material.SKULL_ITEM;
                                                        break;
                                                    case SPRUCE_DOOR:
                                                        material = Material.SPRUCE_DOOR_ITEM;
                                                        break;
                                                    case BIRCH_DOOR:
                                                        material = Material.BIRCH_DOOR_ITEM;
                                                        break;
                                                    case JUNGLE_DOOR:
                                                        material = Material.JUNGLE_DOOR_ITEM;
                                                        break;
                                                    case ACACIA_DOOR:
                                                        material = Material.ACACIA_DOOR_ITEM;
                                                        break;
                                                    case DARK_OAK_DOOR:
                                                        material = Material.DARK_OAK_DOOR_ITEM;
                                                        break;
                                                }
                                                // Cancelling keeps the result item from being taken,
                                                // and clearing the anvil removes the prompt items
                                                // before the window closes.
                                                e.setCancelled(true);
                                                e.getCurrentItem().setType(material);
                                                e.getClickedInventory().clear();

                                                // Status is set to 0 before closing so
                                                // onInventoryClose does not treat this close as a
                                                // cancellation.
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().closeInventory();
                                                Player p = Bukkit.getPlayer(e.getWhoClicked().getName());

                                                // Stores the typed name, not the swapped item
                                                // material, so "water" is saved as WATER while
                                                // prompt 2 is opened with WATER_BUCKET.
                                                editedMaterial.put(e.getWhoClicked().getName(), displayName.toUpperCase());
                                                getMethods().openAnvilInventory(p, 2, material);

                                            } else {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "That material is not a valid block!");
                                                return;
                                            }
                                        }
                                        // Prompt 2: the typed text is the percentage for the
                                        // material chosen at prompt 1.
                                        if (s.contains("percentage")) {
                                            Integer percentage;
                                            try {
                                                percentage = Integer.parseInt(displayName);
                                            } catch (NumberFormatException exc) {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "That is not a valid number!");
                                                return;
                                            }

                                            String placeHolder;
                                            // The mine's current list, unless missing or "null",
                                            // is kept as a ":"-prefixed tail so the new entry can
                                            // be placed in front of it.
                                            if (mineBlockList.get(editedMine.get(e.getWhoClicked().getName())) != null) {
                                                if (!mineBlockList.get(editedMine.get(e.getWhoClicked().getName())).toString().equals("null")) {
                                                    placeHolder = ":" + mineBlockList.get(editedMine.get(e.getWhoClicked().getName()));
                                                    String[] parts = mineBlockList.get(editedMine.get(e.getWhoClicked().getName())).toString().split(":");
                                                    // The total adds the new percentage to all existing
                                                    // ones; with "STONE/60:COAL_ORE/30" and 20 entered,
                                                    // 20+60+30 = 110 is rejected and the prompt closes.
                                                    Integer total = percentage;
                                                    for (Integer i = 0; i < parts.length; i++) {
                                                        Integer blockPercentage = Integer.parseInt(parts[i].split("/")[1]);
                                                        total += blockPercentage;
                                                    }

                                                    if (total > 100) {
                                                        e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "The percentage added exceeds 100% of the mine's capacity!");
                                                        e.getInventory().clear();
                                                        status.put(e.getWhoClicked().getName(), 0);
                                                        e.getWhoClicked().getOpenInventory().close();
                                                        return;
                                                    }
                                                } else placeHolder = "";
                                            } else placeHolder = "";

                                            // This limit covers a mine with no blocks yet, where
                                            // the sum check above is skipped.
                                            if (percentage <= 100) {
                                                e.setCancelled(true);
                                                e.getClickedInventory().clear();
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().closeInventory();

                                                // The new entry goes first, so the list becomes e.g.
                                                // "IRON_ORE/10:STONE/60:COAL_ORE/30" and the timer
                                                // gives IRON_ORE the band at the top of the roll
                                                // range.
                                                mineBlockList.put(editedMine.get(e.getWhoClicked().getName()), editedMaterial.get(e.getWhoClicked().getName()) + "/" + percentage + placeHolder);

                                                try {
                                                    // The row is rewritten by deleting and re-inserting
                                                    // it with the same name, positions and time plus the
                                                    // new block list.
                                                    PreparedStatement deleteStatement = getConnection().prepareStatement("DELETE FROM " + table + " WHERE " + name + "=?");
                                                    deleteStatement.setString(1, editedMine.get(e.getWhoClicked().getName()).toString());
                                                    deleteStatement.executeUpdate();
                                                    deleteStatement.close();

                                                    PreparedStatement preparedStatement = getConnection().prepareStatement("INSERT INTO " + table + " ("
                                                            + name + "," + position1 + "," + blocks + "," + time + ") VALUES (?,?,?,?)");
                                                    preparedStatement.setString(1, editedMine.get(e.getWhoClicked().getName()).toString());
                                                    preparedStatement.setString(2, minePositions.get(editedMine.get(e.getWhoClicked().getName())).toString());
                                                    preparedStatement.setString(3, editedMaterial.get(e.getWhoClicked().getName()) + "/" + percentage + placeHolder);
                                                    // Only the base interval before the ":" is saved,
                                                    // matching how onEnable rebuilds both halves from
                                                    // one value.
                                                    preparedStatement.setString(4, mineList.get(editedMine.get(e.getWhoClicked().getName())).toString().split(":")[0]);
                                                    preparedStatement.executeUpdate();
                                                    preparedStatement.close();
                                                } catch (SQLException exc) {
                                                    Bukkit.getLogger().severe("Failed to query database!");
                                                    Bukkit.getPluginManager().disablePlugin(getInstance());
                                                    exc.printStackTrace();
                                                    return;
                                                }

                                            } else {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "The percentage added exceeds 100% of the mine's capacity!");
                                                return;
                                            }
                                        }
                                        // Prompt 3: the typed text must be a whole number of time
                                        // units.
                                        if (s.contains("integer")) {
                                            Integer time;
                                            try {
                                                time = Integer.parseInt(displayName);
                                            } catch (NumberFormatException exc) {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "That is not a valid integer!");
                                                e.getInventory().clear();
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().getOpenInventory().close();
                                                // A failed time entry discards the stored positions
                                                // of the mine being created, though its blocks were
                                                // already cleared in createMine.
                                                minePositions.remove(mineAttempt.get(e.getWhoClicked().getName()));
                                                return;
                                            }

                                            // Zero and negative values are rejected here because
                                            // the countdown needs at least one step.
                                            if (time > 0) {
                                                e.setCancelled(true);
                                                e.getClickedInventory().clear();
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().closeInventory();
                                                Player p = Bukkit.getPlayer(e.getWhoClicked().getName());

                                                // Opens prompt 4 for the unit; the number is stored
                                                // in timeAttempt, which prompt 4 reads.
                                                getMethods().openAnvilInventory(p, 4, null);
                                                timeAttempt.put(e.getWhoClicked().getName(), time);
                                            } else {
                                                e.getInventory().clear();
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().getOpenInventory().close();
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Please use an integer that is greater than 0");
                                                minePositions.remove(mineAttempt.get(e.getWhoClicked().getName()));
                                                return;
                                            }
                                        }
                                        // Prompt 4: several spellings are folded into the two unit
                                        // words the timer's switch recognises, "second" and
                                        // "minute".
                                        if (s.contains("unit")) {
                                            StringBuilder sb = new StringBuilder();

                                            switch (displayName) {
                                                case "second":
                                                    sb.append("second");
                                                    break;
                                                case "sec":
                                                    sb.append("second");
                                                    break;
                                                case "s":
                                                    sb.append("second");
                                                    break;
                                                case "seconds":
                                                    sb.append("second");
                                                    break;
                                                case "minute":
                                                    sb.append("minute");
                                                    break;
                                                case "min":
                                                    sb.append("minute");
                                                    break;
                                                case "m":
                                                    sb.append("minute");
                                                    break;
                                                case "minutes":
                                                    sb.append("minute");
                                                    break;
                                                default:
                                                    e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "That is not a valid unit (valid units: second/minute)!");
                                                    e.getInventory().clear();
                                                    status.put(e.getWhoClicked().getName(), 0);
                                                    e.getWhoClicked().getOpenInventory().close();
                                                    minePositions.remove(mineAttempt.get(e.getWhoClicked().getName()));
                                                    return;
                                            }

                                            e.setCancelled(true);
                                            e.getClickedInventory().clear();
                                            status.put(e.getWhoClicked().getName(), 0);
                                            e.getWhoClicked().closeInventory();

                                            // Reads back the number saved at prompt 3, which is
                                            // only present if that prompt completed for this
                                            // player.
                                            Integer time = Integer.parseInt(timeAttempt.get(e.getWhoClicked().getName()).toString());
                                            // Both halves start at the full interval, e.g.
                                            // "5/minute:5/minute".
                                            mineList.put(mineAttempt.get(e.getWhoClicked().getName()), time + "/" + sb + ":" + time + "/" + sb);
                                            // A new mine starts with the literal "null" list, so
                                            // the timer counts it down but does not refill it
                                            // until a block is added.
                                            mineBlockList.put(mineAttempt.get(e.getWhoClicked().getName()), "null");

                                            // The plural "s" is added only after mineList has been
                                            // written, so the stored unit stays singular as the
                                            // timer expects.
                                            if (time > 1) sb.append("s");
                                            e.getWhoClicked().sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + mineAttempt.get(e.getWhoClicked().getName()) + " will reset every " + time + " " + sb);

                                            try {
                                                // MySQL accepts VALUE as a synonym of VALUES; the
                                                // time column receives the base half of the new
                                                // mineList value.
                                                PreparedStatement preparedStatement = getConnection().prepareStatement("INSERT INTO " + table
                                                        + " (" + name + "," + position1 + "," + blocks + "," + Main.time + ")" +
                                                        " VALUE (?,?,?,?)");
                                                preparedStatement.setString(1, mineAttempt.get(e.getWhoClicked().getName()).toString());
                                                preparedStatement.setString(2, minePositions.get(mineAttempt.get(e.getWhoClicked().getName())).toString());
                                                preparedStatement.setString(3, "null");
                                                preparedStatement.setString(4, mineList.get(mineAttempt.get(e.getWhoClicked().getName())).toString().split(":")[0]);
                                                preparedStatement.executeUpdate();
                                                preparedStatement.close();
                                            } catch (SQLException exc) {
                                                // A failed insert is only printed, so the mine stays
                                                // in memory but is not saved to the table.
                                                exc.printStackTrace();
                                            }
                                        }
                                        if (s.contains("remove")) {
                                            // The first check looks for a whole "NAME/" entry in
                                            // the list. The name is then validated as a Material,
                                            // and the rebuild below matches only whole entries.
                                            if ((":" + mineBlockList.get(editedMine.get(e.getWhoClicked().getName()))).contains(":" + displayName.toUpperCase() + "/")) {
                                                try {
                                                    // Only its exception is used here: a name that is
                                                    // not a Material is reported as not being in the
                                                    // mine.
                                                    Material.valueOf(displayName.toUpperCase());
                                                } catch (IllegalArgumentException exc) {
                                                    e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + editedMine.get(e.getWhoClicked().getName()) + " does not contain that block!");
                                                    e.getInventory().clear();
                                                    status.put(e.getWhoClicked().getName(), 0);
                                                    e.getWhoClicked().getOpenInventory().close();
                                                    return;
                                                }

                                                String[] blockParts = mineBlockList.get(editedMine.get(e.getWhoClicked().getName())).toString().split(":");
                                                StringBuilder sb = new StringBuilder();
                                                //rebuild the block list without the removed block
                                                for (int i = 0; i < blockParts.length; i++) {
                                                    String[] parts = blockParts[i].split("/");
                                                    if (!parts[0].equals(displayName.toUpperCase())) {
                                                        if (sb.length() != 0) sb.append(":");
                                                        sb.append(blockParts[i]);
                                                    }
                                                }

                                                // The map now holds this same StringBuilder object,
                                                // so the append of "null" below also changes the
                                                // stored value.
                                                mineBlockList.put(editedMine.get(e.getWhoClicked().getName()), sb);
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getInventory().clear();
                                                e.getWhoClicked().getOpenInventory().close();
                                                e.getWhoClicked().sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "[!] " + ChatColor.GREEN + displayName.toUpperCase() + " has been removed from " + editedMine.get(e.getWhoClicked().getName()));

                                                // When the last block is removed, the builder
                                                // becomes "null", and both the row and the in-memory
                                                // list then match the timer's "no blocks" check.
                                                if (sb.toString().equals("")) sb.append("null");
                                                try {
                                                    // The row is rewritten by delete and insert, as in
                                                    // prompt 2.
                                                    PreparedStatement deleteStatement = getConnection().prepareStatement("DELETE FROM " + table + " WHERE " + name + "=?");
                                                    deleteStatement.setString(1, editedMine.get(e.getWhoClicked().getName()).toString());
                                                    deleteStatement.executeUpdate();
                                                    deleteStatement.close();

                                                    PreparedStatement preparedStatement = getConnection().prepareStatement("INSERT INTO " + table + " ("
                                                            + name + "," + position1 + "," + blocks + "," + time + ") "
                                                            + "VALUES (?,?,?,?)");
                                                    preparedStatement.setString(1, editedMine.get(e.getWhoClicked().getName()).toString());
                                                    preparedStatement.setString(2, minePositions.get(editedMine.get(e.getWhoClicked().getName())).toString());
                                                    preparedStatement.setString(3, sb.toString());
                                                    preparedStatement.setString(4, mineList.get(editedMine.get(e.getWhoClicked().getName())).toString().split(":")[0]);
                                                    preparedStatement.executeUpdate();
                                                    preparedStatement.close();
                                                } catch (SQLException exc) {
                                                    Bukkit.getLogger().severe("Failed to query database!");
                                                    Bukkit.getPluginManager().disablePlugin(getInstance());
                                                    return;
                                                }
                                            } else {
                                                e.getWhoClicked().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + editedMine.get(e.getWhoClicked().getName()) + " does not contain that block!");
                                                e.getInventory().clear();
                                                status.put(e.getWhoClicked().getName(), 0);
                                                e.getWhoClicked().getOpenInventory().close();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Raw slots 0 and 1 are the anvil's input slots, so the prompt items there cannot
                // be taken out.
                if(e.getRawSlot() == 0 || e.getRawSlot() == 1) e.setCancelled(true);//cancel these slots
            }
        }
    }

    /**
     * Reports and rolls back an anvil prompt that is closed without being completed.
     */
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e){
        // The player is looked up by name because the close event exposes a HumanEntity, and the
        // tracked container id is keyed by that name.
        Player p = Bukkit.getPlayer(e.getPlayer().getName());
        // With no anvil container tracked for anyone, prompt items are removed from whatever inventory is
        // closing, and nothing else is done.
        if(anvilContainerId.isEmpty()){
            for(ItemStack item : e.getInventory().getContents()){
                if(item != null && item.getItemMeta() != null){
                    if(item.getItemMeta().hasLore()){
                        for(String s : item.getItemMeta().getLore()){
                            if(s.contains("Enter")) {
                                e.getInventory().remove(item);
                            }
                        }
                    }
                }
            }
            return;
        }
        // Closing the player's tracked anvil while a prompt is still open (status not 0) counts as
        // cancelling that prompt. The click handler sets status to 0 before closing, so completed
        // prompts do not land here.
        if(anvilContainerId.get(p.getName()) == getMethods().returnContainerId(p) && status.get(p.getName()) != 0){
            // Clearing the anvil keeps the prompt items from being handed back to the player.
            e.getInventory().clear();
            if(status.get(e.getPlayer().getName()) == 1) e.getPlayer().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Cancelled setting block material!");
            if(status.get(e.getPlayer().getName()) == 2) e.getPlayer().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Cancelled setting block percentage!");
            if(status.get(e.getPlayer().getName()) == 3) {
                e.getPlayer().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Cancelled setting mine time!");
                // Cancelling either time prompt discards the stored positions of the mine being
                // created, as the invalid-input paths do.
                minePositions.remove(mineAttempt.get(e.getPlayer().getName()));
            }
            if(status.get(e.getPlayer().getName()) == 4) {
                e.getPlayer().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Cancelled setting mine time unit!");
                minePositions.remove(mineAttempt.get(e.getPlayer().getName()));
            }
            if(status.get(e.getPlayer().getName()) == 5) e.getPlayer().sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[!] " + ChatColor.DARK_RED + "Cancelled removing block from " + editedMine.get(e.getPlayer().getName()));
            // Resetting to 0 marks the prompt as finished, so the same close is not reported
            // twice.
            status.put(e.getPlayer().getName(), 0);
        }
    }

    /**
     * Selects the adapter class matching the running server's internals; ten versions from v1_8_R1
     * to v1_13_R2 are recognised and any other version returns false.
     */
    public boolean checkAbstraction() {
        // CraftBukkit's server class lives in a package such as org.bukkit.craftbukkit.v1_12_R1,
        // so the fourth dot-separated segment is the version tag.
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

        if (version.equals("v1_8_R1")) {
            this.versionInterface = new v1_8_R1();
        }
        else if (version.equals("v1_8_R2")) {
            this.versionInterface = new v1_8_R2();
        }
        else if (version.equals("v1_8_R3")) {
            this.versionInterface = new v1_8_R3();
        }
        else if (version.equals("v1_9_R1")) {
            this.versionInterface = new v1_9_R1();
        }
        else if (version.equals("v1_9_R2")) {
            this.versionInterface = new v1_9_R2();
        }
        else if (version.equals("v1_10_R1")) {
            this.versionInterface = new v1_10_R1();
        }
        else if (version.equals("v1_11_R1")) {
            this.versionInterface = new v1_11_R1();
        }
        else if (version.equals("v1_12_R1")) {
            this.versionInterface = new v1_12_R1();
        }
        else if(version.equals("v1_13_R1")){
            this.versionInterface = new v1_13_R1();
        }
        else if(version.equals("v1_13_R2")){
            this.versionInterface = new v1_13_R2();
        }
        else {
            // An unrecognised tag leaves versionInterface null, and onEnable disables the plugin
            // on this false result.
            return false;
        }

        // Reached only when one of the branches above assigned an adapter.
        return true;

    }

    /**
     * Opens the shared connection from the host, port, database and login read in onEnable;
     * returns true only when a new connection was made.
     */
    public boolean mySQLSetup(){
        try {
            // The check and the assignment run under this instance's lock, so two callers cannot
            // both see no connection and both open one.
            synchronized (this) {
                // An already open connection yields false, which onEnable reads the same way as a
                // failure and so skips its checks and loading.
                if (getConnection() != null && !getConnection().isClosed()) {
                    return false;
                }


                // Loads the MySQL Connector/J driver class by name; a missing driver jar raises
                // ClassNotFoundException, handled below.
                Class.forName("com.mysql.jdbc.Driver");
                connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "MySQL Connected!");
            }
        } catch (SQLException e) {
            Bukkit.getLogger().severe("Failed to connect to the database! (SQLException)");
            // Both failure paths disable the plugin before returning, so onEnable's later steps
            // run against a disabled plugin.
            Bukkit.getPluginManager().disablePlugin(getInstance());
            return false;
        } catch (ClassNotFoundException e) {
            Bukkit.getLogger().severe("Failed to connect to the database! (ClassNotFoundException)");
            Bukkit.getPluginManager().disablePlugin(getInstance());
            return false;
        }
        return true;
    }

    /**
     * Asks the table whether a row with this mine name exists; the in-memory maps are not
     * consulted.
     */
    public static boolean mineExists(String mineName){
        try {
            PreparedStatement preparedStatement = getConnection().prepareStatement("SELECT * FROM " + table + " WHERE " + name + "=?");
            preparedStatement.setString(1, mineName);
            ResultSet resultSet = preparedStatement.executeQuery();
            // The first row is read before the statement closes, since closing a statement also
            // closes its result set.
            boolean found = resultSet.next();
            preparedStatement.close();
            if(found) return true;
        } catch (SQLException e) {
            // A query failure disables the whole plugin and reports the mine as not existing.
            Bukkit.getLogger().severe("Failed to query database!");
            Bukkit.getPluginManager().disablePlugin(getInstance());
            return false;
        }
        return false;
    }
}
