/*
 * Scrollable country-code list. The ScrollView holds a single vertical LinearLayout, the only
 * child a ScrollView allows, and setData refills that layout with one row per CountryCode, showing
 * getCountryCodeWithString. Tapping a row passes the very CountryCode object from the list to the
 * listener. The listener is read at tap time, so the order of setListItemSelectListener and
 * setData does not matter.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gs.android.base.model.CountryCode;
import com.gs.android.base.utils.DensityUtil;

import java.util.List;

/**
 * The country-code picker of the phone fields: a scrolling list of codes; tapping one hands back
 * that country.
 */
public class GSRecycleDropDownWindow extends ScrollView {
    private final LinearLayout list;
    private ListItemSelectListener listItemSelectListener;

    public interface ListItemSelectListener {
        void onItemSelect(CountryCode data);
    }

    public GSRecycleDropDownWindow(Context context) {
        this(context, null);
    }

    public GSRecycleDropDownWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner layout is created in the constructor, so setData can always fill it. Rows are
        // never added to the ScrollView itself.
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
    }

    public void setData(List<CountryCode> countries) {
        // Old rows are removed first, so a second call replaces the list. An empty list leaves the
        // picker blank.
        list.removeAllViews();
        int padding = DensityUtil.dip2px(getContext(), 8);
        for (final CountryCode country : countries) {
            TextView row = new TextView(getContext());
            row.setText(country.getCountryCodeWithString());
            row.setPadding(padding, padding, padding, padding);
            // Each row captures its own CountryCode, so a tap returns the country of that row, not
            // the last one in the loop.
            row.setOnClickListener(v -> {
                if (listItemSelectListener != null) {
                    listItemSelectListener.onItemSelect(country);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
