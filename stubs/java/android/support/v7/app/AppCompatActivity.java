/* Stand-in for the support library's AppCompatActivity (android.support.v7.app), written from its
 * callers: ActivityMain and the fragments that set their toolbar as the action bar. It runs on the
 * framework's Activity, its fragment manager and its toolbar action bar (the theme has no window
 * action bar). Back first pops the fragment back stack, as the support activity does. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    @Override
    public void onBackPressed() {
        android.app.FragmentManager manager = getFragmentManager();
        if (!manager.isStateSaved() && manager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    /** The support action bar. */
    public ActionBar g() {
        return getSupportActionBar();
    }
}
