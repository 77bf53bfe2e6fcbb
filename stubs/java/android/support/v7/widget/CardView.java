/* Stand-in for the support library's CardView (android.support.v7.widget), written from its caller
 * (AudioInfoFragment, which only finds the cards and sets click listeners): a plain FrameLayout;
 * the card look comes from the layout's own attributes (android:background, elevation). */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
