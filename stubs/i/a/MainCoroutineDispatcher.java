// Stands in for kotlinx.coroutines.MainCoroutineDispatcher, under the package the tree names; base of the unused copy i.a.handler.DispatcherBase.
package i.a;

public abstract class MainCoroutineDispatcher {
}
