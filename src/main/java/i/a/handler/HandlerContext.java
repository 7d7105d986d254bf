/*
 * Wraps an Android Handler as a coroutine dispatcher whose identity is that handler. Each
 * non-immediate context builds, in its constructor, an immediate twin over the same handler and
 * name and keeps it in _immediate, while an immediate context points that field at itself.
 */
package i.a.handler;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dispatcher bound to an Android {@link Handler}.
 */
public final class HandlerContext extends DispatcherBase {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;
    public volatile HandlerContext _immediate;

    public HandlerContext(Handler handler, String name, boolean invokeImmediately) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
        _immediate = invokeImmediately ? this : null;
        // A non-immediate context keeps an immediate twin for the same handler
        if (_immediate == null) {
            // The twin is built with true, so it points at itself and the chain stops after one
            // level.
            _immediate = new HandlerContext(this.handler, this.name, true);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Compares only handler identity and ignores name and flag, so a context and its immediate
        // twin are equal.
        return other instanceof HandlerContext && ((HandlerContext) other).handler == handler;
    }

    @Override
    public int hashCode() {
        // Uses the handler's identity hash so that contexts that are equal under equals also hash
        // alike.
        return System.identityHashCode(handler);
    }

    @Override
    public String toString() {
        String result = this.name;
        if (result != null) {
            if (invokeImmediately) {
                result = this.name + " [immediate]";
            }
        } else {
            // With a null name the handler's own text is returned, without the immediate suffix
            // even when invokeImmediately is true.
            result = handler.toString();
            Intrinsics.checkNotNullExpressionValue(result, "handler.toString()");
        }
        return result;
    }
}
