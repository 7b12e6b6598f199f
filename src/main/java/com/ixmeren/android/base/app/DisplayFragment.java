package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

/**
 * A fragment that shows its DisplayActivity's display.
 */
public abstract class DisplayFragment<A extends DisplayActivity> extends NewsFragment<A> {

    public V2Display getDisplay() {
        return getNewsActivity().getV2Display();
    }
}
