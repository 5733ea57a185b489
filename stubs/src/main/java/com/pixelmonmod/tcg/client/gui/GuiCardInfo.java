// Stand-in for a Pixelmon (1.12.2) card screen: the hardcoded English it draws and a card's type,
// for the RalveLia 1.12.2 transformer to rewrite.
package com.pixelmonmod.tcg.client.gui;

import com.pixelmonmod.tcg.api.card.CardType;

public class GuiCardInfo {
    public String title() { return "Card Info"; }

    public String costLine(int cost) { return "Cost: " + cost; }

    public String typeLine(CardType type) { return type.getDisplayName(); }
}
