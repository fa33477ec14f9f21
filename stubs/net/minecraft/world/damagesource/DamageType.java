// Stand-in for Minecraft's DamageType (data: message id, exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
