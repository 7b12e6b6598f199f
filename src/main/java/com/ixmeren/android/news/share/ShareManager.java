/*
 * Builds one ACTION_SEND text intent, asks the package manager which activities accept it, and
 * lists them in a dialog; a tap dismisses the dialog and starts a copy of the intent aimed at the
 * chosen app. With no match a toast shows and no dialog opens. The dialog field links the rows'
 * click handler to the dialog built at the end of attemptShare.
 */
package com.ixmeren.android.news.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a link: offers the installed apps that take plain-text shares in a list and starts the
 * one the user picks with the link, its title as subject and the caption (as plain text) before
 * the link.
 */
public class ShareManager {
    private final Activity activity;
    private AlertDialog dialog;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void attemptShare(String url, String title, String caption) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        if (title != null) share.putExtra(Intent.EXTRA_SUBJECT, title);
        String text = url;
        // Caption HTML is flattened and trimmed, e.g. the caption "<b>Storm</b> " gives "Storm", a
        // newline, then the url; a null or blank caption leaves the url alone.
        if (!StringUtil.isBlank(caption)) text = Html.fromHtml(caption).toString().trim() + "\n" + url;
        share.putExtra(Intent.EXTRA_TEXT, text);

        final List<ShareMethod> methods = new ArrayList<>();
        // No flags are passed, so the results are every activity whose filter matches the intent's
        // action and type.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(share, 0)) {
            methods.add(new ShareMethod(info));
        }

        if (methods.isEmpty()) {
            Toast.makeText(activity, R.string.share_none, Toast.LENGTH_SHORT).show();
            return;
        }

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<ShareMethodViewHolder>() {
            @Override
            public ShareMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShareMethodViewHolder(activity.getLayoutInflater().inflate(R.layout.share_method_row, parent, false));
            }

            @Override
            public void onBindViewHolder(final ShareMethodViewHolder holder, int position) {
                holder.setShareMethod(methods.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is assigned once show returns at the end of attemptShare; no row
                        // can be tapped before then.
                        dialog.dismiss();
                        // Uses the holder's position at tap time rather than the position it was
                        // bound with, since a recycled holder may have been rebound to another
                        // row.
                        activity.startActivity(methods.get(holder.getAdapterPosition()).buildIntent(share));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return methods.size();
            }
        });

        dialog = new AlertDialog.Builder(activity).setTitle(R.string.share_title).setView(list).show();
    }
}
