// Stand-in for the game's registry (net.minecraft.core.MappedRegistry): values by id, ids by value.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<ResourceLocation, T>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<T, ResourceLocation>();

    /** What the game and each mod do while registering their content. */
    public T register(ResourceLocation id, T value) { byId.put(id, value); ids.put(value, id); return value; }

    /** The id of a registered value, null for one never registered. */
    public ResourceLocation getKey(T value) { return ids.get(value); }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
}
