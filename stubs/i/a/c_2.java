// Stands in for kotlinx.coroutines.MainCoroutineDispatcher (shrunk name), base of the unused copy i.a.handler.DispatcherBase.
package i.a;

public abstract class c_2 {
}
