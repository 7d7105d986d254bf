/*
 * Formats a message with optional printf-style arguments and appends an optional throwable's stack
 * trace, falling back to the throwable's message when msg is null. The result is written to
 * Android's log under ImageLoader's tag. debug logs at WARN priority.
 */
package app.log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
  public volatile static boolean debugEnabled = false;

  public static void log(int priority, Throwable t, String msg, Object... args) {
    if (args.length > 0) {
      msg = String.format(msg, args);
    }

    if (t != null) {
      if (msg == null) {
        msg = t.getMessage();
      }
      msg = String.format("%1$s\n%2$s", msg, android.util.Log.getStackTraceString(t));
    }

    String tag = ImageLoader.TAG;
    android.util.Log.println(priority, tag, msg);
  }

  public static void debug(String message, Object... args) {
    log(android.util.Log.WARN, null, message, args);
  }
}
