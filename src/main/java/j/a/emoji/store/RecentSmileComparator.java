/*
 * Orders recent smiles by code, highest first; the store argument is ignored.
 */
package j.a.emoji.store;

import java.util.Comparator;

/**
 * Orders recent smiles by code, highest first.
 */
public class RecentSmileComparator implements Comparator<RecentSmileStore.RecentSmile> {

    public RecentSmileComparator(RecentSmileStore store) {}

    @Override
    public int compare(RecentSmileStore.RecentSmile lhs, RecentSmileStore.RecentSmile rhs) {
        // For example, codes 5 and 3 give -1, so 5 sorts first, and equal codes give 0.
        if (rhs.code < lhs.code)
            return -1;
        else if (rhs.code == lhs.code)
            return 0;
        return 1;
    }
}
