/*
 * Defines the suit upgrade table block: it draws as an ordinary block model, creates a
 * SuitUpgradeTableBlockEntity for its position, and on an empty-handed use opens that entity's
 * menu from the server side.
 */
package calvatia.radiach.block;

import calvatia.radiach.Config;
import calvatia.radiach.block.entity.SuitUpgradeTableBlockEntity;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SuitUpgradeTableBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds this from the constructor alone, so the codec carries nothing beyond the
     * block properties; codec() returns this one shared instance.
     */
    public static final MapCodec<SuitUpgradeTableBlock> CODEC = simpleCodec(SuitUpgradeTableBlock::new);

    public SuitUpgradeTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock answers INVISIBLE here, so without this override the table's model would
        // not be drawn.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SuitUpgradeTableBlockEntity(pos, state);
    }

    /**
     * Opens the menu on the server with the table's position as the extra data, which the menu
     * type's client factory reads. With upgrades disabled the table does not open.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!Config.ENABLE_SUIT_UPGRADES.get()) return InteractionResult.PASS;
        // Only the server opens the menu; if the position holds no table entity, nothing opens but
        // the use still counts as handled.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof SuitUpgradeTableBlockEntity table) {
            player.openMenu(table, pos);
        }
        // Gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
