/*
 * Sets up the NeoForge 1.21.1 mod: its constructor subscribes the pack handler and registers the
 * screen translation bridge and the FTB Quests fix. The handler first tries the heap-filtered
 * pack. Only when that returns false does it add the whole resourcepacks/ralvelia_1211 folder of
 * the mod as a built-in client pack at the top.
 */
package com.ralvelia.universal;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * NeoForge 1.21.1 entry: the heap-filtered translation pack, else the full private pack, then the
 * screen fixes.
 */
@Mod("ralvelia")
public final class RalveLiaNeoForge {
    public RalveLiaNeoForge(IEventBus modBus) {
        modBus.addListener(AddPackFindersEvent.class, RalveLiaNeoForge::onAddPackFinders);
        NeoForgeScreenTranslationBridge.register();
        FtbQuestsDeepDarkRuntimeFix.register();
    }

    private static void onAddPackFinders(AddPackFindersEvent event) {
        // Translations are client resources; the server-data repository gets nothing.
        if (event.getPackType() != PackType.CLIENT_RESOURCES || HeapFiltered1211Pack.tryRegister(event)) {
            return;
        }
        // The id names the mod namespace ralvelia and the folder path, which is where the pack
        // files are read from.
        event.addPackFinders(ResourceLocation.fromNamespaceAndPath("ralvelia", "resourcepacks/ralvelia_1211"),
            PackType.CLIENT_RESOURCES, Component.literal("RalveLia 1.21.1 translations"), PackSource.BUILT_IN,
            true, Pack.Position.TOP);
        System.out.println("[RalveLia] NeoForge 1.21.1 full private pack registered.");
    }
}
