// Stand-in for Sable's companion Pose3d: a position and a rotation about Y around a rotation point.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

public record Pose3d(Vec3 position, double yaw, Vec3 rotationPoint) implements Pose3dc {
    @Override
    public Vec3 transformPosition(Vec3 local) {
        return rotate(local.subtract(rotationPoint), yaw).add(position);
    }

    @Override
    public Vec3 transformPositionInverse(Vec3 world) {
        return rotate(world.subtract(position), -yaw).add(rotationPoint);
    }

    private static Vec3 rotate(Vec3 v, double angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new Vec3(v.x * c + v.z * s, v.y, -v.x * s + v.z * c);
    }
}
