// Stands in for a Universal-Image-Loader type (shrunk, renamed) that app.cache.flag.FlagCache implements; no members are used.
package app.cache.flag;

public interface FlagSource {
}
