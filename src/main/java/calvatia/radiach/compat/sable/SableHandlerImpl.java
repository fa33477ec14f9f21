/*
 * Connects the handler interface to Sable's companion API. It converts positions between plot and
 * world coordinates, finds containing sub-levels, and decides whether a player is inside a
 * radiation zone that may sit on a plot. Every Sable call is wrapped so that a Throwable yields
 * the input unchanged, null, or a plain world-space result instead of propagating. isPlayerInZone
 * builds on isInPlot and transformWorldToPlot, using the zone's min corner as the position that
 * selects the sub-level.
 */
package calvatia.radiach.compat.sable;

import calvatia.radiach.radiation.RadiationZone;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SableHandlerImpl implements ISableHandler {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Vec3 projectToWorld(Level level, Vec3 pos, BlockPos blockPos) {
        try {
            return SableCompanion.INSTANCE.projectOutOfSubLevel(level, pos);
        } catch (Throwable e) {
            return pos;
        }
    }

    @Override
    public boolean isInPlot(Level level, BlockPos pos) {
        try {
            return SableCompanion.INSTANCE.isInPlotGrid(level, pos);
        } catch (Throwable ignored) {
            return pos.getX() > 500000 || pos.getZ() > 500000; // Fallback по координатам
        }
    }

    @Override
    public Object getSubLevel(Level level, BlockPos pos) {
        try {
            return SableCompanion.INSTANCE.getContaining(level, pos);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public Vec3 transformPlotToWorld(Level level, BlockPos plotRefPos, Vec3 localPos) {
        try {
            // The sub-level is the one holding the reference position, so a point on the plot's
            // edge (a zone box's far corner) moves with it too.
            SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, plotRefPos);
            // A position outside any sub-level is returned unchanged.
            if (subLevel == null) return localPos;
            return subLevel.logicalPose().transformPosition(localPos);
        } catch (Throwable e) {
            return localPos;
        }
    }

    @Override
    public Vec3 transformWorldToPlot(Level level, BlockPos plotRefPos, Vec3 worldPos) {
        try {
            SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, plotRefPos);
            if (subLevel == null) return worldPos;
            return subLevel.logicalPose().transformPositionInverse(worldPos);
        } catch (Throwable e) {
            return worldPos;
        }
    }

    @Override
    public boolean isPlayerInZone(Player player, RadiationZone zone) {
        Level level = player.level();
        AABB zoneAabb = zone.toAABB();
        
        // The zone's min corner decides whether the zone lies on a plot, and it also selects the
        // sub-level used for the transforms below.
        if (this.isInPlot(level, zone.min())) {
            try {
                // A player standing inside the plot shares the zone's coordinate space, so a
                // direct box overlap is enough.
                if (this.isInPlot(level, player.blockPosition())) {
                    return zoneAabb.intersects(player.getBoundingBox());
                }

                // Otherwise the player's world points are moved into plot space. Only three points
                // are tested, so a box that grazes the zone with none of those points inside
                // counts as outside.
                Vec3 feetLocal = this.transformWorldToPlot(level, zone.min(), player.position());
                Vec3 eyesLocal = this.transformWorldToPlot(level, zone.min(), player.getEyePosition());
                // The centre point sits at half the bounding-box height; a 1.8-tall player gives
                // 0.9 above the feet.
                Vec3 centerLocal = this.transformWorldToPlot(level, zone.min(), player.position().add(0, player.getBbHeight() / 2.0, 0));
                
                return zoneAabb.contains(feetLocal) || zoneAabb.contains(eyesLocal) || zoneAabb.contains(centerLocal);
            } catch (Throwable ignored) {
            }
        }
        
        // This is reached for zones off a plot or after any failure above, and compares in world
        // space.
        return zoneAabb.intersects(player.getBoundingBox());
    }

    @Override
    public Vec3 getEffectivePlayerPos(Player player) {
        try {
            // The player's position is projected out of any sub-level into world coordinates.
            return SableCompanion.INSTANCE.projectOutOfSubLevel(player.level(), player.position());
        } catch (Throwable ignored) {
            return player.position();
        }
    }
}
