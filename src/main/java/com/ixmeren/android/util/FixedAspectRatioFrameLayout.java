/*
 * Measures itself from the width it is offered and gives its children the height derived from that
 * width.
 */
package com.ixmeren.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width at a fixed ratio (16:9 unless set).
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    private float ratio = 9f / 16f;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height divided by width. */
    public void setAspectRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 px at the default 9/16 gives 607.5, which rounds to 608.
        int height = Math.round(width * ratio);
        // Both dimensions are passed down as EXACTLY, so the parent's height spec is ignored and
        // the children measure against the derived box.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
