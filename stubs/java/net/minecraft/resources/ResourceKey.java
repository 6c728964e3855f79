/* Stand-in for Minecraft's ResourceKey: the key of an entry in one registry (a dimension, a tab). */
package net.minecraft.resources;

public record ResourceKey<T>(String registry, ResourceLocation location) {
    @Override
    public String toString() {
        // Minecraft's ResourceKey prints as ResourceKey[registry / location], not just the
        // location.
        return location.toString();
    }
}
