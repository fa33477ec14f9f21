// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in world is built from.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().sound(SoundType.WOOD)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of()));
    public static final Block GLASS = register("glass", new Block(Properties.of().sound(SoundType.GLASS)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().noCollission()));
    /**
     * ChestBlock here is no EntityBlock, so a placed chest gets no block entity, unlike the game's
     * chest.
     */
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().sound(SoundType.WOOD)));
    public static final Block WATER_CAULDRON = register("water_cauldron", new Block(Properties.of()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
