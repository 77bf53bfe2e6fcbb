/* Stand-in for the design library's TabLayout (android.support.design.widget), written from its
 * callers HomeFragment and its layout. A row of text tabs; after setupWithViewPager there is one
 * tab per page, titled by the adapter, and a tap shows that page. The selected tab is drawn
 * selected and at full opacity, the others dimmed. */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.m;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private int selected;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return new Tab(view);
    }

    /** Adds a tab at the end. */
    public void a(Tab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showSelection();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.clear();
        removeAllViews();
        m adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.b(); i++) {
            Tab tab = newTab();
            tab.view.setText(adapter.c(i));
            a(tab);
        }
        selected = viewPager.getCurrentItem();
        showSelection();
    }

    private void select(int index) {
        selected = index;
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = tabs.get(i).view;
            view.setSelected(i == selected);
            view.setAlpha(i == selected ? 1f : 0.6f);
        }
    }

    public static class Tab {

        final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        /** Sets the text. */
        public Tab c(int resId) {
            view.setText(resId);
            return this;
        }
    }
}
