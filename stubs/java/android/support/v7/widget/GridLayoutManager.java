/* Stand-in for the support library's GridLayoutManager (android.support.v7.widget), written from
 * its caller (PictureFragment): spanCount equal-width cells per row in the RecyclerView stand-in. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        spans = spanCount;
    }
}
