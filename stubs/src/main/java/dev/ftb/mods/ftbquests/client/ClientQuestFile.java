// Stand-in for FTB Quests' client quest file: the loaded one (replaced when quests reload) and its
// translations.
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.quest.translation.TranslationManager;

public class ClientQuestFile {
    /** Set by FTB Quests each time the quests are loaded. */
    public static ClientQuestFile INSTANCE;

    private final TranslationManager translationManager = new TranslationManager();

    public static ClientQuestFile getInstance() { return INSTANCE; }

    public TranslationManager getTranslationManager() { return translationManager; }
}
