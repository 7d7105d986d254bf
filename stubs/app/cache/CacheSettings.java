// Stands in for Universal-Image-Loader's ImageLoader.TAG (the shrunk class name "c"), read by app.log.Logger.
package app.cache;

public final class CacheSettings {
    public static String logTag = "c";
}
