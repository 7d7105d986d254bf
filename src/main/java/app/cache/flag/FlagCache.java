/*
 * FlagSource implementation whose constructor takes a boolean and stores nothing.
 */
package app.cache.flag;

public class FlagCache implements FlagSource {
  public FlagCache(boolean value) {
  }
}
