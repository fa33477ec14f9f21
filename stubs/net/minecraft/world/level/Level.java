// Stand-in for Minecraft's Level: a block map (air elsewhere), one biome, time, players and attachments.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Level extends AttachmentHolder {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    private static final int MIN_Y = -64;

    public final boolean isClientSide;
    /**
     * A fixed seed makes every level's random sequence the same, unlike the game's.
     */
    public final RandomSource random = RandomSource.create(42L);
    /** Sounds played in this level, in order (the stand-in plays nothing). */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private int maxBlockY = MIN_Y;
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome, boolean isClientSide) {
        this.dimension = dimension;
        this.biome = biome;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    /**
     * One biome serves all positions here, unlike the game.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public List<? extends Player> players() { return players; }
    public RegistryAccess registryAccess() { return standin.DataPack.registryAccess(); }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Unlike the game, no neighbours are updated or notified, and the result is always true even
     * when nothing changed.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockPos key = pos.immutable();
        blockEntities.remove(key);
        if (state.isAir()) blocks.remove(key);
        else {
            blocks.put(key, state);
            maxBlockY = Math.max(maxBlockY, key.getY());
        }
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(key, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        return true;
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** One past the highest non-air block of the column (the world's bottom when it is empty). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Unlike the game's heightmaps, the type is ignored and every non-air block counts, so a
        // motion-blocking height includes flowers.
        int top = MIN_Y;
        for (BlockPos p : blocks.keySet())
            if (p.getX() == x && p.getZ() == z) top = Math.max(top, p.getY() + 1);
        return top;
    }

    public boolean canSeeSky(BlockPos pos) {
        return getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) <= pos.getY();
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        // With no light engine, sky light is 15 exactly where canSeeSky holds and block light is
        // always 0, unlike the game.
        return layer == LightLayer.SKY && canSeeSky(pos) ? 15 : 0;
    }

    /**
     * Walks the blocks along the segment and returns the first non-air one (each a full cube), as
     * the game's outline clip does: a start inside a block hits it just past the start.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / d.x, tdy = sy == 0 ? Double.MAX_VALUE : sy / d.y, tdz = sz == 0 ? Double.MAX_VALUE : sz / d.z;
        double tx = tdx * (sx > 0 ? 1 - (from.x - Math.floor(from.x)) : from.x - Math.floor(from.x));
        double ty = tdy * (sy > 0 ? 1 - (from.y - Math.floor(from.y)) : from.y - Math.floor(from.y));
        double tz = tdz * (sz > 0 ? 1 - (from.z - Math.floor(from.z)) : from.z - Math.floor(from.z));
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!getBlockState(pos).isAir()) {
                Vec3 justIn = from.add(d.scale(0.001));
                // The face is always UP here, where the game reports the side the segment hit.
                if (d.lengthSqr() >= 1.0E-7 && new AABB(pos).contains(justIn)) return new BlockHitResult(justIn, Direction.UP, pos, true);
                var entry = new AABB(pos).clip(from, to);
                if (entry.isPresent()) return new BlockHitResult(entry.get(), Direction.UP, pos, false);
            }
            if (tx > 1 && ty > 1 && tz > 1 || y > maxBlockY && sy >= 0 || y < MIN_Y && sy <= 0) break;
            if (tx < ty && tx < tz) {
                x += sx;
                tx += tdx;
            } else if (ty < tz) {
                y += sy;
                ty += tdy;
            } else {
                z += sz;
                tz += tdz;
            }
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public boolean addFreshEntity(Player player) {
        players.add(player);
        return true;
    }

    /** One game tick: time moves on and every player ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Player p : List.copyOf(players)) p.tick();
    }
}
