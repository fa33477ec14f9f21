/*
 * Registers four data attachment types: radiation dose and exposure as doubles, a zone list, and
 * the active antiradiation effect. Each type is saved with a codec and synced to clients. The
 * Supplier fields only resolve after Main registers ATTACHMENT_TYPES on the mod bus.
 */
package calvatia.radiach;

import calvatia.radiach.radiation.AntiradEffect;
import calvatia.radiach.radiation.ZoneList;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, Main.MODID);

    /**
     * Starts at 0. The sync predicate sends the value only when the target player is the holder
     * itself, so other clients never receive it.
     */
    public static final Supplier<AttachmentType<Double>> RADIATION =
            ATTACHMENT_TYPES.register("radiation", () -> AttachmentType.builder(() -> 0D)
                    .serialize(Codec.DOUBLE)
                    .sync((holder, target) -> holder == target, ByteBufCodecs.DOUBLE)
                    .build());

    /**
     * A new holder starts at 15.0 rather than 0. It syncs only to its own holder, as the dose
     * does.
     */
    public static final Supplier<AttachmentType<Double>> EXPOSURE =
            ATTACHMENT_TYPES.register("exposure", () -> AttachmentType.builder(() -> 15.0)
                    .serialize(Codec.DOUBLE)
                    .sync((holder, target) -> holder == target, ByteBufCodecs.DOUBLE)
                    .build());

    /**
     * A predicate that is always true syncs the zones to every target, not just the holder. The
     * default supplier builds a fresh ArrayList for each holder, so default lists are never
     * shared.
     */
    public static final Supplier<AttachmentType<ZoneList>> ZONES =
            ATTACHMENT_TYPES.register("zones", () -> AttachmentType.builder(() -> new ZoneList(new ArrayList<>()))
                    .serialize(ZoneList.CODEC)
                    .sync((holder, target) -> true, ByteBufCodecs.fromCodec(ZoneList.CODEC))
                    .build());

    // Keeps track of any active antiradiation medication effect applied by items.
    public static final Supplier<AttachmentType<AntiradEffect>> ANTIRAD_EFFECT =
            ATTACHMENT_TYPES.register("antirad_effect", () -> AttachmentType.builder(() -> AntiradEffect.EMPTY)
                    .serialize(AntiradEffect.CODEC)
                    .sync((holder, target) -> holder == target, ByteBufCodecs.fromCodec(AntiradEffect.CODEC))
                    .build());

}
