/* Stand-in for RapidFloatingActionButton's RapidFloatingActionContentLabelList
 * (com.wangjie.rapidfloatingactionbutton.contentimpl.labellist), written from its caller
 * (PictureInfoFragment.initFloatingButtons). The open menu: a dimmed layer holding, at its
 * bottom-right, one row per item (label, then round icon in its normal colour, pressed colour
 * while pressed). A tap on a label or icon closes the menu and tells the listener; a tap on the
 * dimmed layer closes it. */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RapidFloatingActionContentLabelList extends FrameLayout {
    private final LinearLayout list;
    private List<RFACLabelItem> items = new ArrayList<>();
    private int iconShadowColor = 0xFF000000;
    private OnRapidFloatingActionContentLabelListListener listener;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public RapidFloatingActionContentLabelList setItems(List<RFACLabelItem> items) {
        this.items = items;
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowColor(int color) {
        iconShadowColor = color;
        return this;
    }

    public void setOnRapidFloatingActionContentLabelListListener(
            OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    /** The rows are built each time the menu opens. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            list.addView(row(i, items.get(i)));
        }
    }

    private View row(final int position, final RFACLabelItem item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        row.setPadding(0, dp(6), 0, dp(6));

        TextView label = new TextView(getContext());
        label.setText(item.label);
        label.setTextColor(item.labelColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.labelSizeSp);
        label.setBackground(shape(GradientDrawable.RECTANGLE, 0xFFFFFFFF));
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a label or icon closes the menu here before the listener runs; in the
                // library it only calls the listener, which usually closes the menu itself by
                // toggling the helper.
                close();
                if (listener != null) listener.onRFACItemLabelClick(position, item);
            }
        });
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = dp(12);
        row.addView(label, labelParams);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.resId);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                shape(GradientDrawable.OVAL, item.iconPressedColor));
        background.addState(new int[0], shape(GradientDrawable.OVAL, item.iconNormalColor));
        icon.setBackground(background);
        icon.setPadding(dp(8), dp(8), dp(8), dp(8));
        icon.setElevation(dp(3));
        icon.setOutlineAmbientShadowColor(iconShadowColor);
        icon.setOutlineSpotShadowColor(iconShadowColor);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) listener.onRFACItemIconClick(position, item);
            }
        });
        row.addView(icon, dp(44), dp(44));
        return row;
    }

    private GradientDrawable shape(int kind, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(kind);
        shape.setColor(color);
        if (kind == GradientDrawable.RECTANGLE) shape.setCornerRadius(dp(4));
        return shape;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void close() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public interface OnRapidFloatingActionContentLabelListListener {
        void onRFACItemLabelClick(int position, RFACLabelItem item);

        void onRFACItemIconClick(int position, RFACLabelItem item);
    }
}
