// Stand-in for Minecraft's CraftingTableBlock (only its type is checked here).
package net.minecraft.world.level.block;

public class CraftingTableBlock extends Block {
    public CraftingTableBlock(Properties properties) {
        super(properties);
    }
}
