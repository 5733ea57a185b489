// Stand-in for NeoForge's screen events: the screen each one is fired for.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /** Fired when a screen is built. */
    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) { super(screen); }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }

    /** Fired on every frame a screen draws. */
    public abstract static class Render extends ScreenEvent {
        protected Render(Screen screen) { super(screen); }

        public static class Post extends Render {
            public Post(Screen screen) { super(screen); }
        }
    }
}
