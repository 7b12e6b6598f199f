/*
 * RecyclerView row that shows a SimpleMenuItem's title. One click listener set in the constructor
 * looks at the current item when clicked: it runs the item's action if it has one, else starts the
 * item's intent if present, and does nothing without an item. setItem swaps the item and redraws
 * when it is not null.
 */
package com.ixmeren.android.news.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;

public class SimpleMenuItemHolder extends RecyclerView.ViewHolder {

    private final NewsApplication app;

    @BindView(R.id.title) TextView title;

    private SimpleMenuItem item;

    public SimpleMenuItemHolder(View view) {
        super(view);

        // The listener reads the item field at click time, so a recycled holder acts on the item
        // it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (item != null) {
                    if (item.getAction() != null) {
                        item.getAction().run();
                    } else {
                        if (item.getIntent() != null) {
                            itemView.getContext().startActivity(item.getIntent());
                        }
                    }
                }
            }
        });
        app = NewsApplication.from(view.getContext());
        ButterKnife.bind(this, view);
    }

    protected NewsApplication getApp() {
        return app;
    }

    public void setItem(SimpleMenuItem item) {
        this.item = item;
        // A null item is stored but not drawn, so the previous title stays on screen while clicks
        // do nothing.
        if (item != null) draw();
    }

    protected void draw() {
        title.setText(item.getTitle());
    }
}
