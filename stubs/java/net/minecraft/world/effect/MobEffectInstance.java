/* Stand-in for Minecraft's MobEffectInstance: an effect on an entity; duration -1 is infinite. */
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect getEffect, int getDuration, int m_19564_, boolean isAmbient,
        boolean isVisible, boolean showIcon) {
    public boolean m_267577_() {
        return getDuration == -1;
    }

    @Override
    public String toString() {
        return getEffect + " " + (m_19564_ + 1) + (m_267577_() ? " infinite" : " " + getDuration)
                + (isAmbient ? " ambient" : "") + (isVisible ? "" : " no particles");
    }
}
