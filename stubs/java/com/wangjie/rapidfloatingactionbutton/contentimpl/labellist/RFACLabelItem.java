/* Stand-in for RapidFloatingActionButton's RFACLabelItem
 * (com.wangjie.rapidfloatingactionbutton.contentimpl.labellist), written from its caller
 * (PictureInfoFragment.initFloatingButtons): one menu item, filled by chained setters. */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

/**
 * Holds one menu item's settings: each setter stores its value and returns this for chaining, with
 * label colour, label size and icon colours preset.
 */
public class RFACLabelItem<T> {
    String label;
    int labelColor = 0xFF444444;
    int labelSizeSp = 12;
    int resId;
    int iconNormalColor = 0xFFFFFFFF;
    int iconPressedColor = 0xFFDDDDDD;
    T wrapper;

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public RFACLabelItem<T> setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public RFACLabelItem<T> setLabelSizeSp(int labelSizeSp) {
        this.labelSizeSp = labelSizeSp;
        return this;
    }

    public RFACLabelItem<T> setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public RFACLabelItem<T> setIconNormalColor(int iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    public RFACLabelItem<T> setIconPressedColor(int iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    /** Caller's own value kept with the item. */
    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
