/*
 * Caches the child views of one list row by id, so each id is looked up once per row.
 */
package com.gs.android.base.listview;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of one list row, found once by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag links the row to this holder; ListViewAdapter reads it back when the row is
        // recycled.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found is stored as null, so the next call searches again.
            views.put(viewId, view);
        }
        return view;
    }
}
