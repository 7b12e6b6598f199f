/*
 * Hosts the navigation drawer list. onCreateView builds the ExpandableListView with a
 * NavigationAdapter and the optional header and footer holders; onReady asks NavigationSource to
 * prepare items and keeps the returned key; the Otto subscriber onNavigationPrepared accepts only
 * the event carrying that key, copies its items and calls draw. draw fills the adapter up to the
 * activity's nav limit and adds a "More" item past it. The fragment is also the adapter's click
 * listener: expandGroup toggles groups or launches leaf items, and launchItem opens
 * TopNavigationActivity for "More" or starts the item's display. The header and footer flags go
 * through saved instance state.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment
        extends NewsFragment<NavigationActivity>
        implements NavigationItemHolder.ClickListener {

    // ------------------------------------------------------------------------ //
    // INSTANCE
    // ------------------------------------------------------------------------ //

    public static final String STATE_SHOW_HEADER = "show_header";
    public static final String STATE_SHOW_FOOTER = "show_footer";

    @BindView(R.id.navigation) ExpandableListView navigation;

    private Unbinder unbinder;

    private NavigationAdapter adapter;
    private NavigationHeaderHolder header;
    private NavigationFooterHolder footer;

    private final List<NavigationItem> items = new ArrayList<>();
    /**
     * Key of the pending navigation request; reset to null once its result is handled.
     */
    private NavigationSource.NavigationKey key;

    private boolean showHeader = false;
    private boolean showFooter = true;

    @Override
    public boolean isLoaded() {
        return false;
    }

    // ------------------------------------------------------------------------ //
    // LIFECYCLE OVERRIDES
    // ------------------------------------------------------------------------ //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.navigation_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);

        adapter = new NavigationAdapter(getNewsActivity());

        if (showHeader) {
            header = new NavigationHeaderHolder(getNewsActivity());
            navigation.addHeaderView(header.getView());
        }
        if (showFooter) {
            footer = new NavigationFooterHolder(getNewsActivity());
            navigation.addFooterView(footer.getView());
        }

        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        navigation.setAdapter(adapter);
        adapter.setClickListener(this);

        // The group indicator is placed between 200dp and 280dp; from JELLY_BEAN_MR2 on, the
        // relative call measures from the start edge so right-to-left layouts mirror it.
        int w = this.getNewsActivity().pxFromDp(200);
        int h = this.getNewsActivity().pxFromDp(280);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            navigation.setIndicatorBounds(w, h);
        } else {
            navigation.setIndicatorBoundsRelative(w, h);
        }
        return root;
    }

    // ------------------------------------------------------------------------ //
    // drawing
    // ------------------------------------------------------------------------ //

    @Subscribe
    public void onNavigationPrepared(NavigationSource.NavigationPreparedEvent event) {
        // Events for other requests are ignored, and after the key is reset to null so is a repeat
        // of this one, since equals(null) is false.
        if (event.getKey().equals(key)) {
            key = null;
            items.clear();
            // The new list replaces the old one completely before redrawing.
            items.addAll(event.getItems());
            draw();
        }
    }

    public NavigationItem buildMoreItem() {
        // Add a fake "More" item
        NavigationItem item = new NavigationItem();
        item.title = "More";
        // remnant marks the item so that a click on it opens TopNavigationActivity instead of a
        // display.
        item.remnant = true;
        return item;
    }

    // ------------------------------------------------------------------------ //
    // Lifecycle
    // ------------------------------------------------------------------------ //

    @Override
    public void onReady() {
        super.onReady();

        // Registering the footer lets it receive alert and favorites events while the fragment is
        // active.
        if (footer != null) getApp().getBus().register(footer);
        NavigationSource loader = new NavigationSource(getNewsActivity());
        key = loader.prepareNavigationItems();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onReady, which runs only once the manifest is loaded.
        if (footer != null && getApp().getManifest() != null) getApp().getBus().unregister(footer);
    }

    @Override public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // On first creation there is no state, so the defaults stay: header hidden, footer shown.
        if (inState != null) {
            showHeader = inState.getBoolean(STATE_SHOW_HEADER, showHeader);
            showFooter = inState.getBoolean(STATE_SHOW_FOOTER, showFooter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_SHOW_HEADER, showHeader);
        outState.putBoolean(STATE_SHOW_FOOTER, showFooter);
    }

    public void draw() {
        if (footer != null) footer.render();

        // Clearing first means each draw rebuilds the rows from items instead of appending to
        // them.
        adapter.clear();

        // With a limit of 5 and 8 items, items 1 to 5 are added, the sixth raises displays to 6,
        // so "More" is added and the loop stops, giving 6 rows; with exactly 5 items no "More"
        // appears.
        int displays = 0;
        int limit = getNewsActivity().getNavLimit();
        for (NavigationItem item : items) {
            displays++;
            if (displays > limit) {
                adapter.add(buildMoreItem());
                break;
            }
            adapter.add(item);
        }

        // Without this notification the list keeps showing the old rows.
        adapter.notifyDataSetChanged();
    }

    @Override public void onDestroyView() {
        // Unbinding releases the bound views before the base class tears down the view, and the
        // null prevents a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }

    // ------------------------------------------------------------------------
    // NavigationItemHolder.ClickListener Overrides
    // ------------------------------------------------------------------------

    @Override
    public void expandGroup(NavigationItemHolder holder, int groupPosition) {
        NavigationItem group = adapter.getGroup(groupPosition);
        // A "More" item or a group without children is launched on any click; otherwise the group
        // is toggled and its indicators are set directly on the holder, using the same mapping as
        // getGroupView.
        if (group.remnant || group.children.isEmpty()) {
            launchItem(group);
        } else if (navigation.isGroupExpanded(groupPosition)) {
            navigation.collapseGroup(groupPosition);

            holder.collapsed.setVisibility(View.GONE);
            holder.expanded.setVisibility(View.VISIBLE);

        } else {
            navigation.expandGroup(groupPosition, true);

            holder.collapsed.setVisibility(View.VISIBLE);
            holder.expanded.setVisibility(View.GONE);
        }
    }

    @Override
    public void launchItem(NavigationItem item) {
        if (item.remnant) {
            Intent intent = new Intent(getNewsActivity(), TopNavigationActivity.class);
            getNewsActivity().startActivity(intent);
        } else {
            // Ordinary items hand their display to the activity's intent factory.
            getNewsActivity().getIntentFactory().startDisplay(item.display);
        }
    }
}
