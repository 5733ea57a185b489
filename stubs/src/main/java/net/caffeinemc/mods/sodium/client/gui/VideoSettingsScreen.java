// Stand-in for Sodium's video settings screen: one page button per page of the config, built when
// the screen is made.
package net.caffeinemc.mods.sodium.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.client.config.ConfigManager;
import net.caffeinemc.mods.sodium.client.config.structure.ModOptions;
import net.caffeinemc.mods.sodium.client.config.structure.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.widgets.FlatButtonWidget;
import net.minecraft.client.gui.screens.Screen;

public class VideoSettingsScreen extends Screen {
    private final List<FlatButtonWidget> pageButtons = new ArrayList<FlatButtonWidget>();

    public VideoSettingsScreen() {
        for (ModOptions mod : ConfigManager.CONFIG.getModOptions()) {
            for (OptionPage page : mod.pages()) pageButtons.add(new FlatButtonWidget(page.name()));
        }
    }

    public List<FlatButtonWidget> getPageButtons() { return pageButtons; }
}
