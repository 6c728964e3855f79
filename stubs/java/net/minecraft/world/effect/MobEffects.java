/* Stand-in for Minecraft's MobEffects: the effects that beacons give. */
package net.minecraft.world.effect;

/**
 * Unlike the game's class, no other effects are defined.
 */
public final class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect("speed");
    public static final MobEffect DIG_SPEED = new MobEffect("haste");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("resistance");
    public static final MobEffect JUMP = new MobEffect("jump_boost");
    public static final MobEffect DAMAGE_BOOST = new MobEffect("strength");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");

    private MobEffects() {}
}
