// Stand-in for Minecraft's Player: game mode, inventory, experience, cooldowns, messages and menus.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Setting the game mode here only sets the instabuild and invulnerable flags. Client messages and
 * notify sounds are kept in public lists rather than sent to a client.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    /** The open menu; null while only the player's own inventory is open. */
    public AbstractContainerMenu containerMenu;
    /** What displayClientMessage showed: action-bar texts and chat texts (the stand-in draws nothing). */
    public final List<Component> actionBarMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();
    public final List<SoundEvent> notifySounds = new ArrayList<>();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    @Override public Component getName() { return Component.literal(name); }
    public GameType gameMode() { return gameMode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType mode) {
        this.gameMode = mode;
        abilities.instabuild = abilities.invulnerable = mode == GameType.CREATIVE;
        if (mode == GameType.SPECTATOR) abilities.invulnerable = true;
    }

    /**
     * Ignores the source, so every damage is blocked. In the game, damage tagged as bypassing
     * invulnerability still hurts an invulnerable player.
     */
    @Override protected boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable; }

    public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }

    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        AABB box = new AABB(pos);
        var eye = getEyePosition();
        double dx = Math.max(Math.max(box.minX - eye.x, eye.x - box.maxX), 0), dy = Math.max(Math.max(box.minY - eye.y, eye.y - box.maxY), 0), dz = Math.max(Math.max(box.minZ - eye.z, eye.z - box.maxZ), 0);
        double reach = blockInteractionRange() + buffer;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(40);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(message);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        notifySounds.add(sound);
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int points) {
        experienceProgress += (float) points / getXpNeededForNextLevel();
        totalExperience = Math.max(0, totalExperience + points);
        while (experienceProgress < 0.0F) {
            float f = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1.0F + f / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    /** NeoForge's openMenu with the block position as the menu's extra data. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /**
     * Runs removed on either side and leaves null. The game's Player falls back to its inventory
     * menu, and only a server player runs removed.
     */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    /** A player tick: PlayerTickEvent.Pre, the living tick and cooldowns, an invalid menu closed, PlayerTickEvent.Post. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide() && containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
