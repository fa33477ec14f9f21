/*
 * Picks the handler lazily on first use and caches it. SableHandlerImpl is loaded by name only
 * when the "sable" mod is loaded, and any Throwable during that load falls back to
 * NoOpSableHandler.
 */
package calvatia.radiach.compat.sable;

import net.neoforged.fml.ModList;

public class SableBridge {
    private static ISableHandler INSTANCE = null;

    public static ISableHandler get() {
        if (INSTANCE == null) {
            if (ModList.get().isLoaded("sable")) {
                try {
                    Class<?> implClass = Class.forName("calvatia.radiach.compat.sable.SableHandlerImpl");
                    INSTANCE = (ISableHandler) implClass.getDeclaredConstructor().newInstance();
                } catch (Throwable t) {
                    INSTANCE = new NoOpSableHandler();
                }
            } else {
                INSTANCE = new NoOpSableHandler();
            }
        }
        return INSTANCE;
    }
}
