/* Stand-in for Minecraft's LivingEntity: an entity that keeps its active effects. */
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Always replaces and returns true; Minecraft merges into an existing effect and can
        // return false.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }
}
