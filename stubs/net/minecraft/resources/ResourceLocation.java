// Stand-in for the game's "namespace:path" id.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        // An id without a colon throws here; the game reads it as minecraft.
        String[] parts = id.split(":", 2);
        this.namespace = parts[0];
        this.path = parts[1];
    }

    public String m_135827_() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
