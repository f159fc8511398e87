// Stand-in for Minecraft's Blocks, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public class Blocks {
    public static final Block AIR = new Block(Items.AIR);
    public static final Block CHEST = new Block(Items.CHEST);
}
