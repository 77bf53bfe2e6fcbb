/* Stand-in for RapidFloatingActionButton's RapidFloatingActionButton
 * (com.wangjie.rapidfloatingactionbutton), written from its callers (fragment_pictureinfo,
 * PictureInfoFragment). The button has no art here: a round accent-coloured placeholder reading
 * "Menu" in white. */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RapidFloatingActionButton extends TextView {
    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFFC2185B);
        setBackground(round);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTypeface(Typeface.DEFAULT_BOLD);
        setText("Menu");
    }
}
