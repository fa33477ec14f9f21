/*
 * Fallback for when the "sable" mod is absent or its handler fails to load. It reports itself
 * unavailable and treats no position as being inside a plot. Every projection or transform returns
 * its input position unchanged.
 */
package calvatia.radiach.compat.sable;

import calvatia.radiach.radiation.RadiationZone;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class NoOpSableHandler implements ISableHandler {
    @Override
    public boolean isAvailable() { return false; }
    @Override
    public Vec3 projectToWorld(Level level, Vec3 pos, BlockPos blockPos) { return pos; }
    @Override
    public boolean isInPlot(Level level, BlockPos pos) { return false; }
    /**
     * No sub-levels exist here, so callers must expect null.
     */
    @Override
    public Object getSubLevel(Level level, BlockPos pos) { return null; }
    @Override
    public Vec3 transformPlotToWorld(Level level, BlockPos plotRefPos, Vec3 localPos) { return localPos; }
    @Override
    public Vec3 transformWorldToPlot(Level level, BlockPos plotRefPos, Vec3 worldPos) { return worldPos; }
    /**
     * The zone test is a plain overlap of world-space bounding boxes.
     */
    @Override
    public boolean isPlayerInZone(Player player, RadiationZone zone) {
        return zone.toAABB().intersects(player.getBoundingBox());
    }
    @Override
    public Vec3 getEffectivePlayerPos(Player player) { return player.position(); }
}
