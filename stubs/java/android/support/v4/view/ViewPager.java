/* Stand-in for the support library's ViewPager (android.support.v4.view), written from its callers:
 * HomeFragment, its layout and the TabLayout stand-in. It shows one page at a time: the page's
 * fragment is added through the adapter's manager with this pager as its container, the other
 * pages' fragments are hidden. A page fragment already in the manager (a rebuilt home view) is
 * shown again, not added twice. */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.m;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    private m adapter;
    private int current;
    /** Pages this pager has committed an add for; the commit may not have run yet. */
    private final List<Fragment> addedPages = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(m adapter) {
        this.adapter = adapter;
        current = 0;
        showCurrent();
    }

    public m getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        current = item;
        showCurrent();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Commits (does not run at once: the caller may still be building its view). */
    private void showCurrent() {
        FragmentTransaction transaction = adapter.getFragmentManager().beginTransaction();
        for (int i = 0; i < adapter.b(); i++) {
            Fragment page = adapter.a(i);
            boolean added = page.l() || addedPages.contains(page);
            if (i == current) {
                if (added) {
                    transaction.show(page);
                } else {
                    transaction.a(getId(), page);
                    addedPages.add(page);
                }
            } else if (added) {
                transaction.hide(page);
            }
        }
        transaction.c();
    }
}
