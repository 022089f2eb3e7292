package com.zendador.eui.date.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Gives a wheel its rows: each row inflates itemResource and shows getItemText(index) in the
 * itemTextResource view (0: the row itself is the text view). A new row's text is maxsize sp for
 * the current item and minsize sp for the others.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;

    /**
     * Every row view this adapter has made.
     */
    public ArrayList<View> testViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public int getItemTextResource() {
        return itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * The row for index, made anew or refilled from cachedView; null outside the items.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        if (view == null) {
            view = inflater.inflate(itemResource, parent, false);
            testViews.add(view);
            textView(view).setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxsize : minsize);
        }
        textView(view).setText(getItemText(index));
        return view;
    }

    private TextView textView(View view) {
        return itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
    }
}
