package j.a.emoji.store;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads the recent smiles stored in preferences.
 */
public class RecentSmileStore {

    public final SharedPreferences prefs;
    public final Set<RecentSmile> recentSmiles = new HashSet<>();

    /**
     * Loads the stored recent smiles; an empty value leaves the set empty.
     *
     * @param p preferences holding the recent smiles.
     */
    public RecentSmileStore(SharedPreferences p) {
        prefs = p;
        // Entries are "code,time" joined by ";", for example "12,1000;7,2000". An empty preference
        // splits into one empty piece, which is skipped.
        String smilesValue = prefs.getString("pref_recent_smiles", "");
        for (String smile : smilesValue.split(";")) {
            if (smile.length() == 0) {
                continue;
            }
            String[] pair = smile.split(",");
            // A piece without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException, both out of the constructor.
            long code = Long.parseLong(pair[0]);
            long time = Long.parseLong(pair[1]);
            // The set compares on time only, so a later entry with an already seen time is
            // dropped.
            recentSmiles.add(new RecentSmile(code, time));
        }
    }

    /**
     * Pair of values stored for a recent smile; equality uses the time value only.
     */
    public class RecentSmile {

        public final long code;
        public final long time;

        public RecentSmile(long code, long time) {
            this.code = code;
            this.time = time;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || RecentSmile.class != o.getClass())
                return false;
            RecentSmile that = (RecentSmile)o;
            return time == that.time;
        }

        @Override
        public int hashCode() {
            // Folds the long the same way as Long.hashCode, consistent with equals on time.
            return (int)(time ^ (time >>> 32));
        }
    }
}
