// Stand-in for Quilt Loader's QuiltLoader: its presence marks a Quilt runtime.
package org.quiltmc.loader.api;

public final class QuiltLoader {
    private QuiltLoader() {}
}
