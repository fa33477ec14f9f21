// Stand-in for Sable's companion Pose3dc: a read-only pose mapping plot space to the world.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

public interface Pose3dc {
    Vec3 transformPosition(Vec3 local);

    Vec3 transformPositionInverse(Vec3 world);
}
