package i.a.handler;

import h.k.b.e_2;

/**
 * Base class for handler-backed dispatchers.
 */
public abstract class DispatcherBase extends i.a.c_2 {
    /**
     * The marker argument is ignored, so both constructors do the same.
     */
    public DispatcherBase(e_2 marker) {}

    public DispatcherBase() {}
}
