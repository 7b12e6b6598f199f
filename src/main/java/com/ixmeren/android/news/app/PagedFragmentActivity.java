package com.ixmeren.android.news.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsFragment;

/**
 * A navigation screen that pages through fragments. The adapter is built in onCreate, so
 * getAdapter() is ready once super.onCreate returns.
 */
public abstract class PagedFragmentActivity extends NavigationActivity
{
    private NewsFragmentAdapter adapter;

    /**
     * Pages are identified by getTag: when the page shown moves to another tag, the page that was
     * shown gets onLoseFocus (if it is a NewsFragment still attached).
     */
    protected abstract class NewsFragmentAdapter extends FragmentStatePagerAdapter
    {
        private Fragment primary;
        private String primaryTag;

        protected NewsFragmentAdapter()
        {
            super(getSupportFragmentManager());
        }

        /** Identity of the page at position; by default its position. */
        public String getTag(int position)
        {
            return String.valueOf(position);
        }

        @Override public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);

            if (object != primary)
            {
                String tag = getTag(position);

                if (primary instanceof NewsFragment && primary.isAdded() && !TextUtils.equals(tag, primaryTag))
                    ((NewsFragment) primary).onLoseFocus();

                primary = (Fragment) object;
                primaryTag = tag;
            }
        }
    }

    protected abstract NewsFragmentAdapter buildAdapter();

    public NewsFragmentAdapter getAdapter()
    {
        return adapter;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        adapter = buildAdapter();
    }
}
