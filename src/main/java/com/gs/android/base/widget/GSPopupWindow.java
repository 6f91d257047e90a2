/*
 * A popup of text rows inside a scroll view. The rows are built once in the constructor from items
 * and cannot be replaced afterwards. A tap closes the popup first and then passes the row's text
 * to the listener. setSelectColor recolours all rows by comparing each row's text with a given
 * string, so it can be called any time after construction, for example before each showing.
 */
package com.gs.android.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

/**
 * A drop-down list of texts (the email suffixes of the registration screens); the current one is
 * drawn in the main colour, and a pick closes the list and hands back its text.
 */
public class GSPopupWindow extends PopupWindow {
    private final LinearLayout list;

    public interface ListItemSelectListener {
        void onItemSelect(String text);
    }

    public GSPopupWindow(Activity activity, int width, int height, List<String> items, final ListItemSelectListener listener) {
        // Width and height go straight to PopupWindow, so they are either pixel sizes or layout
        // constants.
        super(width, height);
        // Being focusable, together with the background drawable set next, lets the back key and
        // outside touches close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ScrollView scrollView = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one direct child, so all rows go into this vertical
        // LinearLayout.
        scrollView.addView(list);
        int padding = DensityUtil.dip2px(activity, 8);
        // A null list gives an empty popup instead of failing.
        if (items != null) {
            for (final String item : items) {
                TextView row = new TextView(activity);
                row.setText(item);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelect(item);
                    }
                });
                list.addView(row);
            }
        }
        setContentView(scrollView);
    }

    public void setSelectColor(String current) {
        // The main colour is looked up by resource name on each call.
        int mainColor = ResourceUtil.getColor(list.getContext(), ResourceUtil.getColorId(list.getContext(), "gs_color_main"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // Exact text match: every row equal to current turns the main colour and all others
            // turn dark grey. A null current therefore leaves every row grey.
            row.setTextColor(row.getText().toString().equals(current) ? mainColor : Color.DKGRAY);
        }
    }
}
