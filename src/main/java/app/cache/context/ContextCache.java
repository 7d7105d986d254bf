/*
 * ContextSource whose constructor reads the application context from the given Context and keeps
 * nothing.
 */
package app.cache.context;

import android.content.Context;

public class ContextCache implements ContextSource {
  public ContextCache(Context context) {
    context.getApplicationContext();
  }
}
