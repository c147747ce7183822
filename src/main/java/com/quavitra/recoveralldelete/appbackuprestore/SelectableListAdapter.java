/*
 * getView inflates item_app only when no recycled row is passed in, then lets the subclass bind
 * the current item into that row. item_app's root must therefore be a TextView. Which rows are
 * checked is kept apart from the items, as positions in a SparseBooleanArray. The owner updates it
 * through setSelected, selectAll and resetSelected, and reads it back with getSelected.
 */
package com.quavitra.recoveralldelete.appbackuprestore;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavitra.recoveralldelete.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items in rows of item_app, with the positions that the list's multi-choice mode has
 * checked. BackupListAdapter and RestoreListAdapter say what a row shows.
 */
public abstract class SelectableListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Only checked positions are stored as keys; unchecking deletes the key rather than storing
     * false, so size() is the checked count.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();

    public SelectableListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** Fills the row's text view for the item. */
    protected abstract void bind(TextView row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the row's place in the list, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        // bind runs on every call, so a reused row always shows the item now at this position.
        bind((TextView) convertView, getItem(position));
        return convertView;
    }

    public void setSelected(int position, boolean checked) {
        if (checked) {
            selected.put(position, true);
        } else {
            selected.delete(position);
        }
    }

    /** The checked items, in list order. */
    public List<T> getSelected() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // SparseBooleanArray keeps its keys in ascending order, so checking positions 2 then 0
            // returns items 0 and 2, in that order.
            result.add(items.get(selected.keyAt(i)));
        }
        return result;
    }

    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            // Marks positions 0 through size-1; an empty list leaves the selection empty.
            selected.put(i, true);
        }
    }

    public void resetSelected() {
        selected.clear();
    }
}
