/*
 * Shows one share option in a RecyclerView row. The holder binds an icon and a label view, and
 * setShareMethod fills them from the option's ResolveInfo, using the PackageManager taken once
 * from the row's Context.
 */
package com.ixmeren.android.news.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ShareMethodViewHolder extends RecyclerView.ViewHolder {
    PackageManager packageManager;
    @BindView(R.id.icon) ImageView icon;
    @BindView(R.id.label) TextView label;
    private ShareMethod shareMethod;

    public ShareMethodViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        packageManager = context.getPackageManager();
        // Binding must happen after super(itemView), so icon and label are non-null before
        // setShareMethod is called.
        ButterKnife.bind(this,itemView);
    }

    public void setShareMethod(ShareMethod shareMethod) {
        this.shareMethod = shareMethod;
        // loadLabel and loadIcon resolve the text and drawable of the target activity through the
        // package manager, so they reflect what is installed on the device.
        ResolveInfo info = shareMethod.getResolveInfo();
        label.setText(info.loadLabel(packageManager));
        icon.setImageDrawable(info.loadIcon(packageManager));
    }
}
