/*
 * Empty final ConfigSource implementation with no state or behavior of its own.
 */
package app.cache.config;

public final class DefaultConfig implements ConfigSource {
}
