// Stand-in for the AOT addon's own code (daot.*): runs a hook from inside an addon class, as its patched code does.
package daot;

import java.util.function.Supplier;

public final class AddonCode {
    private AddonCode() {}

    /** Calls the hook with this addon class on the stack. */
    public static <T> T call(Supplier<T> hook) { return hook.get(); }
}
