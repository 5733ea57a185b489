// Stand-in for NeoForge's AddPackFindersEvent: fired on the mod bus once per pack type; repository
// sources go to the pack repository the game is building. addPackFinders reads a pack folder from
// the owning mod's file, as NeoForge does.
package net.neoforged.neoforge.event;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModList;

public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final Consumer<RepositorySource> sources;

    public AddPackFindersEvent(PackType packType, Consumer<RepositorySource> sources) { this.packType = packType; this.sources = sources; }

    public PackType getPackType() { return packType; }

    public void addRepositorySource(RepositorySource source) { sources.accept(source); }

    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packNameDisplay, PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        if (packType != this.packType) return;
        Path root = ModList.get().getModFileById(packLocation.getNamespace()).getFile().findResource(packLocation.getPath());
        PackLocationInfo location = new PackLocationInfo("mod/" + packLocation, packNameDisplay, packSource, Optional.empty());
        final Pack pack = Pack.readMetaAndCreate(location, new PathPackResources.PathResourcesSupplier(root), packType, new PackSelectionConfig(alwaysActive, packPosition, false));
        addRepositorySource(new RepositorySource() {
            @Override public void loadPacks(Consumer<Pack> consumer) { if (pack != null) consumer.accept(pack); }
        });
    }
}
