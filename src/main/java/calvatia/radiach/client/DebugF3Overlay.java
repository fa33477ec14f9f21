package calvatia.radiach.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

/**
 * Adds Radiach debug lines to the right side of the F3 (Debug Screen) overlay.
 */
@EventBusSubscriber(modid = "radiach", value = Dist.CLIENT)
public class DebugF3Overlay {

    /**
     * Adds lines only while a local player exists. They go to the right-hand F3 column, after a
     * blank separator.
     */
    @SubscribeEvent
    public static void onCustomizeDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        List<String> rightText = event.getRight();
        rightText.add("");  // Empty line as separator
        // §6 switches to gold and §r resets formatting, so later lines keep their own colour.
        rightText.add("§6[Radiach Debug]§r");
        rightText.add("F3+F8 for ON/OFF debug");
    }
}
