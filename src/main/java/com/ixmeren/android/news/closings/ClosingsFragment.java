/*
 * Shows institutions and their closing status, filtered by a tab (favorites, closed, all) and by
 * search text. onReady starts one load through ClosingsRequestor and records its key in pending.
 * onClosingsLoaded, which receives results over the event bus, accepts only results whose key is
 * pending. It rebuilds items, marking favorites from local config, and calls draw. draw refills
 * the adapter from items using the current mode and searchText, sets the empty-state views and
 * posts the fragment on the bus. Tab clicks and search text from the holders change the filter and
 * redraw; favorite toggles only rewrite the stored set.
 */
package com.ixmeren.android.news.closings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.PaddedDecoration;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClosingsFragment extends DisplayFragment<DisplayActivity> implements ClosingsEventListener {

    /**
     * Selects which subset of items draw passes to the adapter; it starts as ALL.
     */
    private static enum Mode {FAVORITES, CLOSED, ALL}

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Closings";

        /**
         * Returns a new fragment only for a display whose DisplayType equals TYPE; it returns null
         * otherwise, including for a null display.
         */
        @Override
        public ClosingsFragment build(V2Display display) {
            return display == null || !TYPE.equals(display.DisplayType) ? null : new ClosingsFragment();
        }
    }

    /**
     * A concrete class lets getMappedObject be given StringSet.class when reading the stored set
     * of provider ids.
     */
    public static class StringSet extends HashSet<String>{}
    /**
     * Local config key under which the favorite provider ids are stored.
     */
    public static final String FAVORITES = "closings_favorites";

    @BindView(R.id.recycler)                            RecyclerView recycler;
    @BindView(R.id.label)                               TextView label;
    @BindView(R.id.favorites)                           TextView favoritesTab;
    @BindView(R.id.closed)                              TextView closedTab;
    @BindView(R.id.all)                                 TextView allTab;
    @BindView(R.id.no_closings)                         View noClosings;
    @BindView(R.id.no_favorites)                        View noFavorites;
    @BindColor(R.color.closings_header_background)      int closingsHeaderBackgroundColor;
    @BindColor(R.color.foreground)                      int foregroundColor;

    private Unbinder unbinder;
    private ClosingsRequestor requestor;
    private ClosingsAdapter adapter;
    private String searchText;
    /**
     * Keys of requests that have started and not yet been answered; loading ends when the set
     * becomes empty, and results carrying any other key are ignored.
     */
    private Set<ApiRequestKey> pending = new HashSet<>();
    /**
     * Every institution from the last accepted result, in getFlattened order; draw filters this
     * list without changing it.
     */
    private final List<ClosingsItem> items = new ArrayList<>();
    private Mode mode = Mode.ALL;
    /**
     * hasClosings becomes true only when a successful result has a closed institution;
     * hasFavorites is also recomputed from the stored set on each draw.
     */
    private boolean hasClosings = false;
    private boolean hasFavorites = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.closings_fragment, container, false);
        // The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        adapter = new ClosingsAdapter(getNewsActivity());
        // The holders report favorite toggles and search text back to this fragment.
        adapter.setEventListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(getNewsActivity());
        // With auto-measuring off, the layout manager does not size the RecyclerView from its
        // items.
        lm.setAutoMeasureEnabled(false);
        recycler.setLayoutManager(lm);
        recycler.addItemDecoration(new PaddedDecoration(getNewsActivity()));
        recycler.setAdapter(adapter);
        return view;
    }

    /**
     * Adds the item only if searchText is blank or if the institution name contains it, ignoring
     * case; for example, the search "elm" matches "Elmwood School". Any exception while matching,
     * such as one from a null name, silently drops the item.
     */
    private void addIfMatch(ClosingsItem item) {
        if(StringUtil.isBlank(searchText)) {
            adapter.add(item);
        }
        else {
            try {
                if(item.institution.getName().toLowerCase().contains(searchText.toLowerCase())) {
                    adapter.add(item);
                }
            }
            catch(Exception e) {/*no-op*/}
        }
    }

    /**
     * Rebuilds the adapter contents from items: each item must pass the mode test and then the
     * search test in addIfMatch. This needs the adapter and the bound views, so it can only run
     * after onCreateView.
     */
    private void draw() {
        adapter.clear();
        noClosings.setVisibility(View.GONE);
        noFavorites.setVisibility(View.GONE);
        // This is computed from the stored set rather than from items, so a stored id that is not
        // in the list still counts and keeps the no-favorites view hidden.
        hasFavorites = !loadFavorites().isEmpty();
        for(ClosingsItem item : items) {
            switch(mode) {
                case ALL:
                    addIfMatch(item);
                    break;
                case FAVORITES:
                    if(item.favorited) {
                        addIfMatch(item);
                    }
                    break;
                case CLOSED:
                    if(item.institution.isClosed()) {
                        addIfMatch(item);
                    }
                    break;
            }
        }
        // The empty views depend on the flags, not on what was added, so a search that matches
        // nothing shows neither view.
        if(!hasClosings && mode == Mode.CLOSED) {
            noClosings.setVisibility(View.VISIBLE);
        }
        if(!hasFavorites && mode == Mode.FAVORITES) {
            noFavorites.setVisibility(View.VISIBLE);
        }
        // The fragment itself is posted on the app bus after every redraw.
        getApp().getBus().post(this);
    }

    @Override
    public void onReady() {
        super.onReady();
        label.setText(getDisplay().Name);
        updateTabMode();
        try {
            getNewsActivity().getProgressManager().setLoading();
            requestor = new ClosingsRequestor(getApi(), getDisplay().Settings.Closings.ServiceUrl);
            // The request key is kept so onClosingsLoaded can recognise the answer.
            pending.add(requestor.loadAll());
        }
        catch(Exception e) {
            LOG.e("Could not load closings", e);
            // No request of this call will answer, so none can end the loading state.
            if(pending.isEmpty()) {
                getNewsActivity().getProgressManager().setReady();
            }
        }
    }

    @Subscribe
    public void onClosingsLoaded(ClosingsResult result) {
        if(pending.contains(result.getKey())) {
            pending.remove(result.getKey());
            // Loading ends when the last pending request answers, whether it succeeded or not.
            if(pending.isEmpty()) {
                getNewsActivity().getProgressManager().setReady();
            }
            // The list is cleared before the success check, so a failed load leaves items empty.
            items.clear();
            StringSet favs = loadFavorites();
            if(result.isSuccessful()) {
                // Both flags are reset only on success. For example, three institutions with one
                // closed and none favorited give hasClosings true and hasFavorites false.
                hasFavorites = false;
                hasClosings = false;
                for(Institution i : result.getResponseValue().getInstitutions().getFlattened()) {
                    ClosingsItem item = new ClosingsItem();
                    // Favorites are matched against the stored set by provider id.
                    item.favorited = favs.contains(i.getProviderId());
                    item.institution = i;
                    items.add(item);
                    if(item.favorited) {
                        hasFavorites = true;
                    }
                    if(i.isClosed()) {
                        hasClosings = true;
                    }
                }
            }
            else {
                LOG.e("Error loading institutions", result.getLocalError());
            }
            // draw also runs after a failure, so the emptied list is shown.
            draw();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the requestor is dropped; pending is left as it is.
        requestor = null;
    }

    @Override
    public void onDestroyView() {
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * Sets all three tabs to the off look and then marks the one for the current mode, so only one
     * tab appears on.
     */
    public void updateTabMode() {
        favoritesTab.setBackgroundResource(R.drawable.tab_off);
        favoritesTab.setTextColor(closingsHeaderBackgroundColor);
        closedTab.setBackgroundResource(R.drawable.tab_off);
        closedTab.setTextColor(closingsHeaderBackgroundColor);
        allTab.setBackgroundResource(R.drawable.tab_off);
        allTab.setTextColor(closingsHeaderBackgroundColor);
        switch(mode) {
            case ALL:
                allTab.setBackgroundResource(R.drawable.tab_on);
                allTab.setTextColor(foregroundColor);
                break;
            case FAVORITES:
                favoritesTab.setBackgroundResource(R.drawable.tab_on);
                favoritesTab.setTextColor(foregroundColor);
                break;
            case CLOSED:
                closedTab.setBackgroundResource(R.drawable.tab_on);
                closedTab.setTextColor(foregroundColor);
                break;
        }
    }

    @OnClick(R.id.favorites)
    public void clickFavorites() {
        // Each tab click redraws from the items already loaded; no new request is made.
        mode = Mode.FAVORITES;
        updateTabMode();
        draw();
    }

    @OnClick(R.id.closed)
    public void clickClosed() {
        mode = Mode.CLOSED;
        updateTabMode();
        draw();
    }

    @OnClick(R.id.all)
    public void clickAll() {
        mode = Mode.ALL;
        updateTabMode();
        draw();
    }

    /**
     * Reads the favorite provider ids from local config and returns an empty set when none are
     * stored, so callers never get null.
     */
    public StringSet loadFavorites() {
        StringSet favs = getApp().getLocalConfig().getMappedObject(FAVORITES, StringSet.class);
        if(favs == null) {
            favs = new StringSet();
        }
        return favs;
    }

    /**
     * Reads the set, changes it and writes the whole set back under FAVORITES; adding an id that
     * is already there keeps a single copy. Nothing is redrawn, so on the FAVORITES tab an item
     * that has just been unfavorited stays visible until the next draw.
     */
    public void addFavorite(String id) {
        StringSet favs = loadFavorites();
        favs.add(id);
        getApp().getLocalConfig().putMappedObject(FAVORITES, favs);
    }

    /**
     * Removing an id that is not stored writes the set back unchanged.
     */
    public void removeFavorite(String id) {
        StringSet favs = loadFavorites();
        favs.remove(id);
        getApp().getLocalConfig().putMappedObject(FAVORITES, favs);
    }

    @Override
    public void favorite(String providerId) {
        addFavorite(providerId);
    }

    @Override
    public void unfavorite(String providerId) {
        removeFavorite(providerId);
    }

    @Override
    public void updateSearchText(String text) {
        this.searchText = text;
        draw();
    }
}
