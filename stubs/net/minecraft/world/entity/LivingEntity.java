// Stand-in for Minecraft's LivingEntity: health, hands, damage, knockback and item use.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

/**
 * Health is a plain field capped at a fixed 20, and armour is always 0, with no attributes behind
 * either. Hurt posts only LivingDamageEvent.Pre and subtracts its damage, with no armour,
 * invulnerability ticks or death handling. Knockback ignores knockback resistance and always lifts
 * the entity as if it stood on the ground.
 */
public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();
    public int hurtTime;
    public int hurtDuration;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(Level level) {
        super(level);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return 20.0F; }
    public boolean isAlive() { return !isRemoved() && health > 0; }
    public int getArmorValue() { return 0; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    /** Damage posts LivingDamageEvent.Pre and takes what is left of it from the health. */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || !isAlive() || isInvulnerableTo(source)) return false;
        LivingDamageEvent.Pre event = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
        hurtTime = hurtDuration = 10;
        setHealth(health - event.getNewDamage());
        return true;
    }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled() || event.getStrength() <= 0) return;
        Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().scale(event.getStrength());
        setDeltaMovement(new Vec3(getDeltaMovement().x / 2 - push.x, Math.min(0.4, getDeltaMovement().y / 2 + event.getStrength()), getDeltaMovement().z / 2 - push.z));
    }

    /** Starts using the held item; LivingEntityUseItemEvent.Start may change the duration or cancel it. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
        if (event.isCanceled() || event.getDuration() < 0) return;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedHand = hand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    protected void completeUsingItem() {
        ItemStack result = useItem.finishUsingItem(level(), this);
        LivingEntityUseItemEvent.Finish event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, useItem.copy(), useItemRemaining, result));
        if (event.getResultStack() != useItem) setItemInHand(usedHand, event.getResultStack());
        stopUsingItem();
    }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) stopUsingItem();
            else if (--useItemRemaining == 0 && !level().isClientSide()) completeUsingItem();
        }
    }
}
