// Stand-in for the game's screen base class: what the screen events carry.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
