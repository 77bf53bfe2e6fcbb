/* Stand-in for RapidFloatingActionButton's RapidFloatingActionHelper
 * (com.wangjie.rapidfloatingactionbutton), written from its caller (PictureInfoFragment): build()
 * makes a tap on the button open the content over the layout, just above the button (another tap
 * closes it). */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

public class RapidFloatingActionHelper {
    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContentLabelList content;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout,
                                     RapidFloatingActionButton button,
                                     RapidFloatingActionContentLabelList content) {
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getParent() != null) {
                    layout.removeView(content);
                    return;
                }
                // The list's bottom-right corner sits at the button's top-right corner.
                int[] at = new int[2];
                int[] buttonAt = new int[2];
                layout.getLocationInWindow(at);
                button.getLocationInWindow(buttonAt);
                content.setPadding(0, 0, layout.getWidth() - (buttonAt[0] - at[0]) - button.getWidth(),
                        layout.getHeight() - (buttonAt[1] - at[1]));
                layout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                button.bringToFront();
            }
        });
        return this;
    }
}
