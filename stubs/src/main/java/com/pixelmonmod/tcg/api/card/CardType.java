// Stand-in for Pixelmon's (1.12.2) trading card types, with their English display names.
package com.pixelmonmod.tcg.api.card;

public enum CardType {
    BASIC("Basic"), STAGE1("Stage1"), TRAINER("Trainer");

    private final String displayName;

    CardType(String displayName) { this.displayName = displayName; }

    public String getDisplayName() { return displayName; }
}
