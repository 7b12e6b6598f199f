/*
 * Base holder for the alert list rows. Its constructor binds the subclass's view fields, and
 * AlertAdapter sets the item and calls draw. getColor and getLabel give subclasses the colour and
 * caption for the item's type. colorOf and labelOf also work without a holder; AlertActivity takes
 * its section titles from labelOf.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

/**
 * A row of the alert list. Binds its subclass's views; the colour and label follow the alert's
 * type.
 */
public abstract class AlertHolder extends RecyclerView.ViewHolder {

    private AlertItem item;

    public AlertHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public AlertItem getItem() {
        return item;
    }

    public void setItem(AlertItem item) {
        this.item = item;
    }

    public NewsApplication getApp() {
        return NewsApplication.from(itemView.getContext());
    }

    public int getColor() {
        // With no item the type is null, which colorOf maps to the news colour.
        return getApp().getResources().getColor(colorOf(item == null ? null : item.getType()));
    }

    /** The alert's head, else the name of its type. */
    public CharSequence getLabel() {
        if (item == null) return "";
        if (!StringUtil.isBlank(item.getHead())) return item.getHead();
        return labelOf(getApp(), item.getType());
    }

    public abstract void draw();

    static int colorOf(AlertItem.Type type) {
        // WEATHER and CLOSINGS have their own colours; every other type, and null, falls back to
        // the news colour, and labelOf below follows the same split.
        if (type == AlertItem.Type.WEATHER) return R.color.alert_weather;
        if (type == AlertItem.Type.CLOSINGS) return R.color.alert_closings;
        return R.color.alert_news;
    }

    static String labelOf(NewsApplication app, AlertItem.Type type) {
        if (type == AlertItem.Type.WEATHER) return app.getString(R.string.alert_type_weather);
        if (type == AlertItem.Type.CLOSINGS) return app.getString(R.string.alert_type_closings);
        return app.getString(R.string.alert_type_news);
    }
}
