package calvatia.radiach;

import calvatia.radiach.component.ModDataComponents;
import calvatia.radiach.component.SuitData;
import calvatia.radiach.item.ModItems;
import calvatia.radiach.radiation.RadiationSystem;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;

import standin.ConfigLoader;
import standin.Integrated;
import standin.ModLoader;

import top.theillusivec4.curios.api.CuriosApi;

/** The mod loaded once by the stand-in loader, and a fresh integrated game per test. */
public final class TestGame {
    public static final ModLoader.LoadedMod MOD = ModLoader.load(Dist.CLIENT);
    /** Noon on the fourth day, past the default start delay of 72000. */
    public static final long NOON = 3 * 24000 + 6000;

    public static ServerLevel level;
    public static ServerPlayer player;

    /** The config back to its file, a stone floor at y 63 and the player on it at noon. */
    public static ServerPlayer start(ResourceKey<Level> dimension, float temperature) {
        reloadConfig();
        RadiationSystem.lastEditedLevel = 0;
        Integrated.start(dimension, new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")), new Biome(temperature)));
        level = Integrated.serverLevel;
        player = Integrated.serverPlayer;
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
        level.setDayTime(NOON);
        Integrated.clientLevel.setDayTime(NOON);
        player.setPos(0.5, 64, 0.5);
        Integrated.clientPlayer.setPos(0.5, 64, 0.5);
        return player;
    }

    public static ServerPlayer start() {
        return start(Level.OVERWORLD, 0.8F);
    }

    public static void reloadConfig() {
        ConfigLoader.loadServerConfigs(MOD.container(), Path.of("serverconfig"));
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Puts a new suit (with the given data, or none) into the player's Curios suit slot. */
    public static ItemStack wearSuit(Player player, SuitData data) {
        ItemStack suit = new ItemStack(ModItems.SUIT.get());
        if (data != null) suit.set(ModDataComponents.SUIT_DATA.get(), data);
        CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler("suit").orElseThrow().getStacks().setStackInSlot(0, suit);
        return suit;
    }

    public static ItemStack worn(Player player) {
        return CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler("suit").orElseThrow().getStacks().getStackInSlot(0);
    }

    public static SuitData suitData(Player player) {
        return worn(player).get(ModDataComponents.SUIT_DATA.get());
    }
}
