/* Stand-in for the support library's image view shrunk to android.support.v7.widget.q, written
 * from its caller (RingtonesFragment casts the rows' play buttons to it): an ImageView. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class q extends ImageView {
    public q(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
