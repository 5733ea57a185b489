// Stand-in for MCA: Quests' mod class: its class file is how RalveLia sees that the mod is loaded.
package dev.otectus.mcaquests;

public final class McaQuests {
    private McaQuests() {}
}
