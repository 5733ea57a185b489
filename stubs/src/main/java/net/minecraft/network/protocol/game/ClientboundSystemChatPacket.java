// Stand-in for the game's system chat packet (Mojang names): its text and whether it goes to the action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public final class ClientboundSystemChatPacket {
    private final Component content;
    private final boolean overlay;

    public ClientboundSystemChatPacket(Component content, boolean overlay) { this.content = content; this.overlay = overlay; }

    public Component content() { return content; }

    public boolean overlay() { return overlay; }
}
