// Stand-in for Minecraft's Fluid (only named by FluidTags here).
package net.minecraft.world.level.material;

public abstract class Fluid {
}
