/* Stand-in for the support library's FragmentTransaction (android.support.v4.app), written from
 * its callers: ActivityMain, AdManager and ViewPager. It wraps the framework's transaction, so the
 * back stack is the framework's. */
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add. */
    public FragmentTransaction a(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** replace. */
    public FragmentTransaction b(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** commit; the transaction runs later on the main thread. */
    public int c() {
        return transaction.commit();
    }
}
