/* Stand-in for Minecraft's UniformInt: an int drawn evenly from min to max, both included. */
package net.minecraft.util.valueproviders;

public record UniformInt(int getMinValue, int getMaxValue) {
    public static UniformInt m_146622_(int min, int max) {
        // No check that max is at least min; Minecraft's throws in that case.
        return new UniformInt(min, max);
    }
}
