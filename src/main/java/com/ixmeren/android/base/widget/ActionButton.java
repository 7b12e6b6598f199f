package com.ixmeren.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows whether its action can run. Turned off it only dims: it stays clickable, so
 * a tap can still tell the user what is missing.
 */
public class ActionButton extends Button {

    private boolean actionEnabled = true;

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
        setAlpha(actionEnabled ? 1f : 0.4f);
    }

    public boolean isActionEnabled() {
        return actionEnabled;
    }
}
