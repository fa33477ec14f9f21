/*
 * Abstracts the position and zone checks that depend on the "sable" mod's sub-levels and plots.
 * Callers behave the same whether SableHandlerImpl or the pass-through NoOpSableHandler stands
 * behind it, and SableBridge decides which one.
 */
package calvatia.radiach.compat.sable;

import calvatia.radiach.radiation.RadiationZone;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ISableHandler {
    boolean isAvailable();
    Vec3 projectToWorld(Level level, Vec3 pos, BlockPos blockPos);
    boolean isInPlot(Level level, BlockPos pos);
    Object getSubLevel(Level level, BlockPos pos);
    Vec3 transformPlotToWorld(Level level, BlockPos plotRefPos, Vec3 localPos);
    Vec3 transformWorldToPlot(Level level, BlockPos plotRefPos, Vec3 worldPos);
    boolean isPlayerInZone(Player player, RadiationZone zone);
    Vec3 getEffectivePlayerPos(Player player);
}
