// Stand-in for Minecraft's CollisionContext (only the empty context is used).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {};
    }
}
