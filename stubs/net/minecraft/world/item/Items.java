// Stand-in for Minecraft's Items, not the real class.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air");
    public static final Item CHEST = new Item("chest");
    public static final Item DIAMOND = new Item("diamond");
    public static final Item BREAD = new Item("bread");
    public static final Item IRON_INGOT = new Item("iron_ingot");
}
