/*
 * Shows a single HTML page in a WebView, chosen by the activity's HtmlInfo. External resources
 * load as URLs, and all others are rendered through the app's template engine.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;

public class SimpleHtmlFragment extends NewsFragment<SimpleHtmlActivity> {

	/**
	 * external selects URL loading; resource is either the URL or the template input that also
	 * serves as the base URL.
	 */
	public static class HtmlInfo {
		public boolean external;
		public String resource;
	}

	@BindView(R.id.web) WebView web;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_html_fragment, container, false);
		ButterKnife.bind(this, view);
		web.getSettings().setJavaScriptEnabled(true);
		return view;
	}

	@Override public void onReady() {
		super.onReady();

		HtmlInfo info = getNewsActivity().getHtmlInfo();
		if (info.external) {
			web.loadUrl(info.resource);
		} else {
			final String html = getApp().getTemplateEngine().applyTemplate(info.resource);
			// Using resource as the base URL lets relative links resolve against it; the final
			// null leaves the history URL unset.
			web.loadDataWithBaseURL(info.resource, html, "text/html", "utf-8", null);
		}
	}

	@Override public boolean isLoaded() {
		return true;
	}
}
