// Stand-in for FTB Quests' quest book screen.
package dev.ftb.mods.ftbquests.client.gui.quests;

import net.minecraft.client.gui.screens.Screen;

public class QuestScreen extends Screen {
}
