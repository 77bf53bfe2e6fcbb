/* Stand-in for the support library's ActionBar (android.support.v7.app), written from its callers
 * AudioInfoFragment and PrivacyPolicyFragment. It wraps the framework's action bar. */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled. */
    public void b(boolean enabled) {
        actionBar.setDisplayShowTitleEnabled(enabled);
    }
}
