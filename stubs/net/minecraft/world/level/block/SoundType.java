// Stand-in for Minecraft's SoundType (only named here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType GLASS = new SoundType();
}
