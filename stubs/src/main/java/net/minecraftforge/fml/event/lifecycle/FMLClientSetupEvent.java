// Stand-in for Forge's (1.16.5) client setup event: work enqueued by a listener runs later, when
// the game drains the queue on its main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<Runnable>();

    /**
     * Returns nothing, unlike Forge, which returns a future.
     */
    public void enqueueWork(Runnable task) { work.add(task); }

    /** What the game does after the event: runs the enqueued work in order. */
    public void runEnqueuedWork() {
        for (Runnable task : new ArrayList<Runnable>(work)) task.run();
        work.clear();
    }
}
