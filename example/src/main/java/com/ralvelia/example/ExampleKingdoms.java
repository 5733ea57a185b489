/*
 * Runs the Kingdoms text bridge in Japanese and then English. Each round prints the server chain's
 * result for three texts: one with a key, one without a key and a quest sentence. It then selects
 * the language on the client, waits, and prints the client chain's result and the label for
 * villager 7. A client level holding that villager is set up first, with the calling thread as the
 * game thread. A last call gives an empty text with a key that no table holds.
 */
package com.ralvelia.example;

import com.ralvelia.kingdoms.dynamic.KingdomsDisplayNames;
import com.ralvelia.kingdoms.dynamic.KingdomsTextBridge;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.npc.Villager;

/** The Kingdoms server and client chains, and a villager's label above its head. */
final class ExampleKingdoms {
    private ExampleKingdoms() {}

    static void run() throws Exception {
        Example.section("Kingdoms texts and villager labels");
        Minecraft client = Minecraft.getInstance();
        client.setGameThread(Thread.currentThread());
        client.level = new ClientLevel();
        // The id 7 given here must match the id passed to KingdomsDisplayNames.forEntity below, or
        // the label lookup has no entity to find.
        client.level.addEntity(7, new Villager());
        for (String language : new String[] {"ja_jp", "en_us"}) {
            // The server chain takes the player's language; the client chain reads the selected one,
            // re-read at most once a second.
            System.out.println("[" + language + "] keyed:    " + KingdomsTextBridge.server(language,
                    "interaction.work.logging.completed", "Finished logging: collected 12 logs."));
            System.out.println("[" + language + "] fallback: " + KingdomsTextBridge.server(language, null, "Thank you for the gift!"));
            System.out.println("[" + language + "] template: " + KingdomsTextBridge.server(language, null,
                    "Bob the Farmer offers the quest \"The Lost Caravan\"."));
            client.getLanguageManager().setSelected(language);
            // Waiting 1100 ms, just past one second, lets the client chain see the language
            // selected on the line above rather than the one from the previous round.
            Thread.sleep(1100);
            System.out.println("[" + language + "] client:   " + KingdomsTextBridge.client("Find a Village, 120 blocks to the north."));
            System.out.println("[" + language + "] villager: " + KingdomsDisplayNames.forEntity(7, "Farmer Bob"));
        }
        System.out.println("[ja_jp] empty text with an unknown key: \""
                + KingdomsTextBridge.server("ja_jp", "no.such.key", "") + "\"");
    }
}
