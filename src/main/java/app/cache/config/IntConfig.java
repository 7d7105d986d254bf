/*
 * ConfigSource implementation whose constructor accepts an int but stores nothing.
 */
package app.cache.config;

public class IntConfig implements ConfigSource {
  public IntConfig(int value) {
  }
}
