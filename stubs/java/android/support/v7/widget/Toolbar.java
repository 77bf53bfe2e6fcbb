/* Stand-in for the support library's Toolbar (android.support.v7.widget), written from its
 * callers: HomeFragment, AudioInfoFragment, PrivacyPolicyFragment and their layouts. It is the
 * framework's Toolbar. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMenuItemClickListener {

        boolean a(MenuItem item);
    }
}
