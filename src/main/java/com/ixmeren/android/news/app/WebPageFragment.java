/*
 * A display fragment that shows a web page named in the activity's V2Display settings, with
 * optional back and forward buttons. The Builder creates it only for displays of type WebPage.
 * onCreateView binds views, enables JavaScript and DOM storage, and installs a WebViewClient that
 * keeps links in this view and refreshes the button colors whenever a page starts or finishes.
 * onReady then shows or hides the toolbar and loads the configured URL. Each button is tinted
 * according to whether the history allows moving that way.
 */
package com.ixmeren.android.news.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

public class WebPageFragment extends DisplayFragment<DisplayActivity> {

    // *********************************************************************************************
    // Inner Classes
    // *********************************************************************************************

    public static class Builder implements DisplayFragmentBuilder {
        @Override
        public WebPageFragment build(V2Display display) {
            // Yields null for a null display or for any DisplayType other than WebPage; putting
            // the constant first keeps a null DisplayType from throwing.
            return (display == null || !DISPLAY_TYPE.equals(display.DisplayType)) ? null : new WebPageFragment();
        }
    }

    // *********************************************************************************************
    // Fields
    // *********************************************************************************************

    public static final String DISPLAY_TYPE = "WebPage";

    @BindView(R.id.web) WebView web;
    @BindView(R.id.toolbar) View toolbar;
    @BindView(R.id.back) TextView back;
    @BindView(R.id.forward) TextView forward;
    /**
     * Colors for the back and forward labels, read once from resources when the view is created.
     */
    private int enabledColor;
    private int disabledColor;

    private Unbinder unbinder;

    // *********************************************************************************************
    // Lifecycle...
    // *********************************************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.web_page_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        web.setWebViewClient(new WebViewClient() {
            // Loads each clicked link in this same view, so it joins the history that the back and
            // forward buttons walk.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                updateToolbar();
            }

            // Refreshing at both the start and the finish keeps the button colors in step with the
            // history during and after each load.
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateToolbar();
            }
        });

        enabledColor = getNewsActivity().getResources().getColor(R.color.header_text);
        disabledColor = getNewsActivity().getResources().getColor(R.color.faded_detail);

        // Enable Javascript
        final WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture, and DOM storage lets pages that
        // rely on web storage work.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        return rootView;
    }

    // *********************************************************************************************
    // Operations...
    // *********************************************************************************************

    @Override public void onReady() {
        super.onReady();
        try {
            // Boolean.TRUE.equals treats a null AllowToolsBar as false, so the toolbar is hidden.
            if (Boolean.TRUE.equals(getNewsActivity().getV2Display().Settings.WebPage.AllowToolsBar)) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
            web.loadUrl(getNewsActivity().getV2Display().Settings.WebPage.Url);
        } catch (Exception e) {
            LOG.w("Could not load web page", e);
        }
    }

    // *********************************************************************************************
    // Events...
    // *********************************************************************************************

    @OnClick(R.id.back) public void clickBack() {
        // Checking the history first makes a tap do nothing when there is nowhere to go back to.
        if (web.canGoBack()) {
            web.goBack();
        }
    }

    @OnClick(R.id.forward) public void clickForward() {
        if (web.canGoForward()) {
            web.goForward();
        }
    }

    // *********************************************************************************************
    // Helpers...
    // *********************************************************************************************

    public void updateToolbar() {
        // The client callbacks can fire while the views are unbound; web is null before binding
        // and after unbind.
        if (null == web) {
            // views not bound
            return;
        }
        if (web.canGoBack()) {
            back.setTextColor(enabledColor);
        } else {
            back.setTextColor(disabledColor);
        }
        if (web.canGoForward()) {
            forward.setTextColor(enabledColor);
        } else {
            forward.setTextColor(disabledColor);
        }
    }

    // *********************************************************************************************
    // Other Lifecycle...
    // *********************************************************************************************

    @Override public void onDestroyView() {
        // Unbinding sets the bound views to null, which the null check in updateToolbar relies on.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
