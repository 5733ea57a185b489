// Stand-in for MCA: Quests' quest board screen: builds its texts from inside this class, as the mod does.
package dev.otectus.mcaquests.client;

import java.util.function.Supplier;

public final class QuestBoardScreen {
    private QuestBoardScreen() {}

    /** Builds a text with this screen on the call stack. */
    public static <T> T build(Supplier<T> text) { return text.get(); }
}
