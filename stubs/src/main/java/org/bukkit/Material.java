// Stand-in for the server API: the materials the plugin names and the blocks a player may type.
package org.bukkit;

/**
 * Only these constants exist, so any other Bukkit name gives null here.
 */
public enum Material {
    AIR(true), STONE(true), GRASS(true), DIRT(true), COBBLESTONE(true), SAND(true), GRAVEL(true),
    GOLD_ORE(true), IRON_ORE(true), COAL_ORE(true), LAPIS_ORE(true), DIAMOND_ORE(true),
    REDSTONE_ORE(true), EMERALD_ORE(true), OBSIDIAN(true), NETHERRACK(true), ANVIL(true), BARRIER(true),
    WATER(true), STATIONARY_WATER(true), LAVA(true), STATIONARY_LAVA(true), BREWING_STAND(true),
    CAULDRON(true), CARROT(true), SKULL(true), SPRUCE_DOOR(true), BIRCH_DOOR(true), JUNGLE_DOOR(true),
    ACACIA_DOOR(true), DARK_OAK_DOOR(true),
    WATER_BUCKET(false), LAVA_BUCKET(false), BREWING_STAND_ITEM(false), CAULDRON_ITEM(false),
    CARROT_ITEM(false), SKULL_ITEM(false), SPRUCE_DOOR_ITEM(false), BIRCH_DOOR_ITEM(false),
    JUNGLE_DOOR_ITEM(false), ACACIA_DOOR_ITEM(false), DARK_OAK_DOOR_ITEM(false), NAME_TAG(false),
    WATCH(false), DIAMOND(false), STICK(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            // A null name throws here, whereas Bukkit's lookup gives null.
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
