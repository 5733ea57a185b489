// Stand-in for the 1.16.5 pack repository: asks its finders for packs, building them with its factory.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ResourcePackList {
    private final ResourcePackInfo.IFactory factory;
    private final List<IPackFinder> finders = new ArrayList<IPackFinder>();
    private final Map<String, ResourcePackInfo> packs = new LinkedHashMap<String, ResourcePackInfo>();

    public ResourcePackList(ResourcePackInfo.IFactory factory) { this.factory = factory; }

    public void addPackFinder(IPackFinder finder) { finders.add(finder); }

    /** Asks every finder again; the packs found replace the earlier ones. */
    public void reloadPacksFromFinders() {
        packs.clear();
        for (IPackFinder finder : finders) finder.findPacks(new Consumer<ResourcePackInfo>() {
            @Override public void accept(ResourcePackInfo pack) { packs.put(pack.getName(), pack); }
        }, factory);
    }

    public List<ResourcePackInfo> getAllPacks() { return new ArrayList<ResourcePackInfo>(packs.values()); }
}
