/*
 * Registers the translation pack for Forge on 1.20.1 and 1.21.1 by subscribing to
 * AddPackFindersEvent on the mod event bus. For client resources the handler picks a path by game
 * version: the heap-filtered pack first, and the full private pack only when that registration
 * reports false. On 1.21.1 the full pack is built through Forge1211Adapter's reflective calls, and
 * any failure there is logged rather than thrown. On any other version nothing is registered.
 */
package com.ralvelia.universal;

import java.nio.file.Path;

import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge entry (1.20.1 and 1.21.1): the heap-filtered translation pack, else the full private pack.
 */
@Mod("ralvelia")
public final class RalveLiaForge {
    public RalveLiaForge() {
        // NORMAL priority, and false means cancelled events are not delivered to the handler.
        FMLJavaModLoadingContext.get().getModEventBus()
            .addListener(EventPriority.NORMAL, false, AddPackFindersEvent.class, RalveLiaForge::onAddPackFinders);
    }

    private static void onAddPackFinders(AddPackFindersEvent event) {
        // The pack type is compared by name, as the pack classes do; server data gets nothing.
        if (!String.valueOf(event.getPackType()).contains("CLIENT_RESOURCES")) {
            return;
        }
        // Versions other than 1.20.1 and 1.21.1 fall through both branches, so no pack is
        // registered for them.
        if (UniversalEnvironment.is1201()) {
            if (!HeapFiltered1201Pack.tryRegister(event)) {
                HeapFiltered1201Pack.registerFullFallback(event);
            }
        } else if (UniversalEnvironment.is1211() && !HeapFilteredForge1211Pack.tryRegister(event)) {
            // Reached only when the filtered 1.21.1 pack could not be registered.
            registerFull1211(event);
        }
    }

    /** The whole resourcepacks/ralvelia_1211 folder of the mod file, through the same adapter. */
    private static void registerFull1211(AddPackFindersEvent event) {
        try {
            // The mod's own loader is handed to every adapter call, so game classes are found by
            // name through it.
            ClassLoader loader = RalveLiaForge.class.getClassLoader();
            Path root = HeapFiltered1201Pack.resolveOwnResourcePack("resourcepacks/ralvelia_1211");
            // The pack is titled as shown, reads from the mod file's folder, sits at the TOP
            // position and counts as a BUILT_IN source.
            Object pack = Forge1211Adapter.createPack(loader, event.getPackType(),
                Forge1211Adapter.literalComponent(loader, "RalveLia 1.21.1 translations"),
                Forge1211Adapter.createResourcesSupplier(loader, root),
                Forge1211Adapter.enumConstant(loader, "net.minecraft.server.packs.repository.Pack$Position", "TOP"),
                Forge1211Adapter.staticField(loader, "net.minecraft.server.packs.repository.PackSource", "BUILT_IN"));
            // The adapter returns null when the folder has no readable pack.mcmeta.
            if (pack == null) {
                throw new IllegalStateException("No pack.mcmeta in " + root);
            }
            Forge1211Adapter.addRepositorySource(event, loader, pack);
            System.out.println("[RalveLia] Forge 1.21.1 full private pack registered.");
        } catch (Throwable error) {
            System.err.println("[RalveLia] Forge 1.21.1 full private pack registration failed: " + error);
        }
    }
}
