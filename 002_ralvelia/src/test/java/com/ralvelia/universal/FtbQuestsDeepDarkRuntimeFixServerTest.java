/*
 * Sets the dedicated-server dist, calls register(), then replays the client-side steps of the
 * sibling test using helpers borrowed from the other test classes, and expects neither the quest
 * title entry nor the tooltip change.
 */
package com.ralvelia.universal;

import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.language;
import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.mods;
import static com.ralvelia.universal.NeoForgeScreenTranslationBridgeTest.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.junit.jupiter.api.Test;

/** The runtime fixes on a dedicated server: register() adds no hook (a JVM of its own, as register() runs once). */
class FtbQuestsDeepDarkRuntimeFixServerTest {
  @Test
  void serverDistRegistersNoHooks() {
    // The dist is set before register(), which runs once per JVM, so this is the value register()
    // sees.
    FMLEnvironment.dist = Dist.DEDICATED_SERVER;
    FtbQuestsDeepDarkRuntimeFix.register();
    language("ja_jp");
    mods("aoc", "ftbquests");
    ClientQuestFile.INSTANCE = new ClientQuestFile();
    post(new ScreenEvent.Init.Post(new QuestScreen()));
    // Null rather than English: no entry was added at all for the quest title key.
    assertNull(ClientQuestFile.INSTANCE.getTranslationManager().get("ja_jp", FtbQuestsDeepDarkRuntimeFixTest.TITLE));
    // The deep dark item's line stays in English, so no tooltip hook fired either.
    assertEquals(List.of("Strength II"), FtbQuestsDeepDarkRuntimeFixTest.tooltip(FtbQuestsDeepDarkRuntimeFixTest.stack("create_deep_dark:echo_sword"), "Strength II"));
  }
}
