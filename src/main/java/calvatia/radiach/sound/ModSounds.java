/*
 * Registers six sound events under the "radiach" namespace through a deferred register, so each
 * event is built only when the sound event registry is populated. Every holder goes through the
 * private helper, which makes a variable-range event whose id matches the name it is registered
 * under. The holders resolve only after SOUND_EVENTS has been registered on the mod event bus.
 */
package calvatia.radiach.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
	
	/**
	 * This field must stay above the holders: static initializers run top to bottom, and
	 * register() would otherwise read a null register.
	 */
	public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "radiach");

    // Метод-помощник для создания зависимых от дистанции звуков (variable range)
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // Variable range means the audible distance grows with the volume the sound is played at.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("radiach", name))
        );
    }
    
    // Список всех звуков
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_0 = register("rad_0");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_1 = register("rad_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_2 = register("rad_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_3 = register("rad_3");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_4 = register("rad_4");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAD_5 = register("rad_5");

}
