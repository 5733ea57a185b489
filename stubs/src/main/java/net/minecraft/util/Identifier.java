// Stand-in for the game's resource identifier under Fabric's (yarn) names.
package net.minecraft.util;

public final class Identifier {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) { this.namespace = namespace; this.path = path; }

    /**
     * Unlike the game's, this accepts invalid characters without throwing.
     */
    public static Identifier of(String namespace, String path) { return new Identifier(namespace, path); }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
}
