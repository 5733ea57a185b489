// Stand-in for the game's deferred resource opener under Fabric's (yarn) names.
package net.minecraft.resource;

import java.io.IOException;

public interface InputSupplier<T> {
    T get() throws IOException;
}
