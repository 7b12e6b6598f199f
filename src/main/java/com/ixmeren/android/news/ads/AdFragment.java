package com.ixmeren.android.news.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;

/**
 * An ad slide between story pages: each time it is ready, the app's ad controller fills it with
 * an in-stream ad for the screen's ad properties.
 */
public class AdFragment extends NewsFragment<NewsActivity>
{
    private ViewGroup container;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ad_fragment, parent, false);
        container = (ViewGroup) view.findViewById(R.id.ad_slide_container);
        return view;
    }

    @Override public void onReady()
    {
        super.onReady();

        getApp().getAdController().populateAdContainer(getNewsActivity(), getNewsActivity().getAdProperties(),
                AdPosition.IN_STREAM, container);
    }
}
