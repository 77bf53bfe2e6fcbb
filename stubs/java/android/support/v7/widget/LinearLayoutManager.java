/* Stand-in for the support library's LinearLayoutManager (android.support.v7.widget), written from
 * its callers (RingtonesFragment, AppListFragment): one item per row in the RecyclerView stand-in. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
