/* Stand-in for the support library's fragment pager adapter (android.support.v4.app.m), written
 * from its callers: RingtonePagerAdapter and the ViewPager/TabLayout stand-ins. */
package android.support.v4.app;

public abstract class m {

    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** The manager that the pages are added through. */
    public FragmentManager getFragmentManager() {
        return manager;
    }

    /** The page's fragment. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int b();

    /** The page title. */
    public CharSequence c(int position) {
        return null;
    }
}
