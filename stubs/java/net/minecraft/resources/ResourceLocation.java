/* Stand-in for Minecraft's ResourceLocation: a namespaced id such as voidstar:void_star. */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Reads "namespace:path"; a bare path is in the minecraft namespace. */
    public static ResourceLocation parse(String id) {
        // No character check here; Minecraft's throws on characters it does not allow.
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
