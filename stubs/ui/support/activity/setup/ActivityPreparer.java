// Stand-in for an unidentified outside helper that activities run before super.onCreate; its work is unknown, so it does none.
package ui.support.activity.setup;

import android.app.Activity;

public class ActivityPreparer {
    public ActivityPreparer(Activity activity) {
    }

    public void prepare() {
    }
}
