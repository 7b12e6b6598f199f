package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

/**
 * Builds the fragment that shows a display in a DisplayActivity, or null when it can't.
 */
public interface DisplayFragmentBuilder {

    DisplayFragment build(V2Display display);
}
