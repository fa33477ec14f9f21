// Stand-in for Minecraft's TorchBlock (only its type is checked here).
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(Properties properties) {
        super(properties);
    }
}
