// Stand-in for Minecraft's SoundEvents (the vanilla sounds the mod plays).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = holder("item.armor.equip_generic");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = holder("block.note_block.bass");
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = holder("block.note_block.bell");
    public static final SoundEvent FIRE_EXTINGUISH = event("block.fire.extinguish");
    public static final SoundEvent GENERIC_DRINK = event("entity.generic.drink");

    private static SoundEvent event(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * Gives a direct holder that no registry knows, where the game's holders for these sounds are
     * registry references.
     */
    private static Holder<SoundEvent> holder(String name) {
        return Holder.direct(event(name));
    }
}
