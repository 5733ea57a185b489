// Stand-in for the game's namespaced identifier (net.minecraft.resources.ResourceLocation).
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    /** "namespace:path", or "minecraft:path" when there is no colon. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // Unlike the game, this accepts any characters.
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override public int hashCode() { return toString().hashCode(); }

    /**
     * The game compares the path first and then the namespace, while this compares the joined
     * string.
     */
    @Override public int compareTo(ResourceLocation other) { return toString().compareTo(other.toString()); }

    @Override public String toString() { return namespace + ":" + path; }
}
