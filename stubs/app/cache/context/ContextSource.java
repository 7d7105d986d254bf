// Stands in for a Universal-Image-Loader type (shrunk, renamed) that app.cache.context.ContextCache implements; no members are used.
package app.cache.context;

public interface ContextSource {
}
