// Stand-in for Mixin's CallbackInfo, not the real class.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    protected boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }
}
