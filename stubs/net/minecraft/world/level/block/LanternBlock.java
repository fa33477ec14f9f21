// Stand-in for Minecraft's LanternBlock (only its type is checked here).
package net.minecraft.world.level.block;

public class LanternBlock extends Block {
    public LanternBlock(Properties properties) {
        super(properties);
    }
}
