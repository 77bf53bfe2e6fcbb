/* Stand-in for the support library's FragmentManager (android.support.v4.app), written from its
 * callers: ActivityMain, RingtonePagerAdapter and ViewPager. It wraps the framework's manager. */
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
