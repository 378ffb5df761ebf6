/*
 * Styles a TabLayout so that the selected tab's text is bold and the others are normal. build
 * wraps the layout, and enableChangeStyle then styles the existing tabs and registers a selection
 * listener that restyles tabs as the selection changes. Each tab's text lives in a custom view
 * that is inflated on first use.
 */
package com.dorneza.app.utils;

import android.widget.TextView;

import com.dorneza.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab styling: the selected tab's text is bold, the others normal.
 */
public class TabLayoutUtil {
    private final TabLayout tabLayout;

    private TabLayoutUtil(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public static TabLayoutUtil build(TabLayout tabLayout) {
        return new TabLayoutUtil(tabLayout);
    }

    /**
     * Gives every tab the tab_layout_text view, styled now and on each selection change.
     */
    public TabLayoutUtil enableChangeStyle() {
        // The listener fires only on later selection changes, so the tabs present now are styled
        // here. A tab added afterwards keeps its default look until it is selected or unselected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            changeStyle(tab, tab.isSelected());
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeStyle(tab, false);
            }

            // Reselecting a tab leaves its style as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return this;
    }

    private void changeStyle(TabLayout.Tab tab, boolean isBold) {
        // The custom view is inflated once per tab and then reused on every later style change.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_layout_text);
        }
        // tab_layout_text must contain a TextView with id android.R.id.text1; otherwise textView
        // is null and the next line throws.
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(tabLayout.getContext(), isBold ? R.style.TabLayoutBoldTextSize : R.style.TabLayoutNormalTextSize);
    }
}
