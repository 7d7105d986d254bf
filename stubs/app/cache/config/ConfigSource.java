// Stands in for a Universal-Image-Loader type (shrunk, renamed) that app.cache.config implements; no members are used.
package app.cache.config;

public interface ConfigSource {
}
