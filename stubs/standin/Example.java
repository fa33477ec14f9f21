// Stand-in example: loads the mod for both sides, puts a suited player in the open at noon past the start delay, ticks and prints.
package standin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

public final class Example {
    public static void main(String[] args) {
        ModLoader.LoadedMod mod = ModLoader.load(Dist.CLIENT);
        System.out.println("Loaded " + mod.modId() + ": " + BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(mod.modId())).count() + " items");

        Integrated.start(Level.OVERWORLD, new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome(0.8F)));
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) Integrated.serverLevel.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
        Integrated.serverLevel.setDayTime(3 * 24000 + 5000);
        Integrated.serverPlayer.setPos(0.5, 64, 0.5);

        // The player right-clicks the suit, which swaps it into the Curios suit slot.
        ItemStack suit = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(mod.modId(), "suit")));
        Integrated.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, suit);
        System.out.println("Put on the suit: " + Integrated.serverPlayer.gameMode.useItem(Integrated.serverPlayer, Integrated.serverLevel, suit, InteractionHand.MAIN_HAND));

        AttachmentType<Double> exposure = attachment(mod, "exposure"), radiation = attachment(mod, "radiation");
        for (int tick = 1; tick <= 400; tick++) {
            Integrated.serverLevel.tick();
            if (tick % 20 == 0) System.out.printf("tick %3d  day time %d  exposure %.1f  dose %.2f  suit %s%n", tick, Integrated.serverLevel.getDayTime(),
                    Integrated.serverPlayer.getData(exposure), Integrated.serverPlayer.getData(radiation), worn(Integrated.serverPlayer));
        }

        // What the server synced reaches the client player; then the GUI draws its layers.
        Integrated.clientPlayer.setData(exposure, Integrated.serverPlayer.getData(exposure));
        Integrated.clientPlayer.setData(radiation, Integrated.serverPlayer.getData(radiation));
        CuriosApi.getCuriosInventory(Integrated.clientPlayer).orElseThrow().getStacksHandler("suit").orElseThrow().getStacks().setStackInSlot(0, worn(Integrated.serverPlayer).copy());
        Integrated.clientLevel.setDayTime(Integrated.serverLevel.getDayTime());
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        mc.gui.render(graphics, DeltaTracker.ONE);
        graphics.texts.forEach(t -> System.out.println("HUD text: " + t.text()));
    }

    @SuppressWarnings("unchecked")
    private static AttachmentType<Double> attachment(ModLoader.LoadedMod mod, String name) {
        return (AttachmentType<Double>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath(mod.modId(), name));
    }

    private static ItemStack worn(net.minecraft.world.entity.player.Player player) {
        return CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler("suit").orElseThrow().getStacks().getStackInSlot(0);
    }
}
