// Stand-in for Sable's SableCompanion: the sub-levels whose blocks live in the plot grid.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    private final Map<Level, List<SubLevel>> subLevels = new WeakHashMap<>();

    /** A sub-level: its box in the plot grid and its pose in the world (mutable, as a moving ship's is). */
    public static final class SubLevel implements SubLevelAccess {
        public final AABB plot;
        public Pose3d pose;

        SubLevel(AABB plot, Pose3d pose) {
            this.plot = plot;
            this.pose = pose;
        }

        @Override public Pose3dc logicalPose() { return pose; }
    }

    /** Host: adds a sub-level over the plot blocks from min to max inclusive. */
    public SubLevel addSubLevel(Level level, BlockPos min, BlockPos max, Pose3d pose) {
        SubLevel s = new SubLevel(new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1), pose);
        subLevels.computeIfAbsent(level, l -> new ArrayList<>()).add(s);
        return s;
    }

    public void clear(Level level) { subLevels.remove(level); }

    public boolean isInPlotGrid(Level level, BlockPos pos) { return getContaining(level, pos) != null; }

    @Nullable
    public SubLevelAccess getContaining(Level level, BlockPos pos) { return containing(level, Vec3.atCenterOf(pos)); }

    /** A point in a sub-level's plot is mapped to where the sub-level stands in the world; others are unchanged. */
    public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        SubLevel s = containing(level, pos);
        return s == null ? pos : s.pose.transformPosition(pos);
    }

    @Nullable
    private SubLevel containing(Level level, Vec3 p) {
        for (SubLevel s : subLevels.getOrDefault(level, List.of())) if (s.plot.contains(p)) return s;
        return null;
    }
}
