// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;

    public DamageSource(Holder<DamageType> type) {
        this.type = type;
    }

    public Holder<DamageType> typeHolder() { return type; }
    public DamageType type() { return type.value(); }
    public boolean is(ResourceKey<DamageType> key) { return type.unwrapKey().filter(k -> k == key).isPresent(); }

    /** The death message, from the type's message id as the game builds it: death.attack.&lt;msgId&gt;. */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        return Component.translatable("death.attack." + type().msgId(), killed.getName());
    }
}
