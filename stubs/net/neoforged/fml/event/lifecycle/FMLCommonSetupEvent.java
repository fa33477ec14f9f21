// Stand-in for FML's FMLCommonSetupEvent; work queued with enqueueWork runs after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        return CompletableFuture.completedFuture(null);
    }

    /** Runs the queued work on the "main thread" (the loader's). */
    public void runQueuedWork() {
        queued.forEach(Runnable::run);
        queued.clear();
    }
}
