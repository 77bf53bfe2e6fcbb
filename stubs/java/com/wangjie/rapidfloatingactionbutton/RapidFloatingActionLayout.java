/* Stand-in for RapidFloatingActionButton's RapidFloatingActionLayout
 * (com.wangjie.rapidfloatingactionbutton), written from its callers (fragment_pictureinfo,
 * PictureInfoFragment): a RelativeLayout that holds the page and the button; the helper lays the
 * open item list over it. */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RapidFloatingActionLayout extends RelativeLayout {
    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
