/*
 * Abstract base that lets handler-backed dispatchers extend the main coroutine dispatcher; neither
 * constructor does any work.
 */
package i.a.handler;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base class for handler-backed dispatchers.
 */
public abstract class DispatcherBase extends i.a.MainCoroutineDispatcher {
    public DispatcherBase(DefaultConstructorMarker marker) {}

    public DispatcherBase() {}
}
