/*
 * Vertical list of completion rows that is rebuilt from scratch by each setData call. Every row
 * shows displayName followed by one entry, and a tap passes only that entry to the listener, not
 * the whole row text. The listener is read at tap time, so it may be set before or after the data.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.android.base.utils.DensityUtil;

import java.util.List;

/**
 * The email-domain completions under the username field: one row per domain, shown as the typed
 * name followed by the domain; tapping a row hands back the domain.
 */
public class GSDrowdownWindow extends LinearLayout {
    private ListItemSelectListener listItemSelectListener;

    public interface ListItemSelectListener {
        void onItemSelect(String email);
    }

    public GSDrowdownWindow(Context context) {
        this(context, null);
    }

    public GSDrowdownWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
    }

    public void setData(String displayName, List<String> emails) {
        // Old rows are removed first, so each call replaces the list instead of adding to it. An
        // empty list leaves the view with no rows.
        removeAllViews();
        // The padding is 8 dp converted to pixels for this screen, used on all four sides of each
        // row.
        int padding = DensityUtil.dip2px(getContext(), 8);
        for (final String email : emails) {
            TextView row = new TextView(getContext());
            row.setText(displayName + email);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                if (listItemSelectListener != null) {
                    listItemSelectListener.onItemSelect(email);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
