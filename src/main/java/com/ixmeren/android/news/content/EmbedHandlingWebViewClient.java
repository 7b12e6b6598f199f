/*
 * Decides where each link followed in a web view goes. A URL equal to one of the given embedded
 * items loads inside the web view, and any other URL is handed to an ACTION_VIEW intent.
 */
package com.ixmeren.android.news.content;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmeren.android.util.Logger;
import com.ixmeren.malcolm.EmbeddedItem;

import java.util.List;

/**
 * Keeps a story's page in its web view: the story's embedded items load in place, and any other
 * link the reader follows opens in the browser.
 */
public class EmbedHandlingWebViewClient extends WebViewClient
{
    private static final Logger LOG = new Logger(EmbedHandlingWebViewClient.class);

    private final Context context;
    private final List<EmbeddedItem> embeddedItems;

    public EmbedHandlingWebViewClient(Context context, List<EmbeddedItem> embeddedItems)
    {
        this.context = context;
        this.embeddedItems = embeddedItems;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning false lets the WebView load the URL itself; returning true below means the app
        // has taken it.
        if (isEmbedded(url))
            return(false);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            LOG.w("Nothing opens " + url);
        }

        // The web view is kept from loading the URL even when no app can open it; that case is
        // only logged.
        return(true);
    }

    private boolean isEmbedded(String url)
    {
        // Only exact string matches count; a null list or null entries match nothing.
        if (embeddedItems != null)
        {
            for (EmbeddedItem item : embeddedItems)
            {
                if (item != null && url.equals(item.getUrl()))
                    return(true);
            }
        }

        return(false);
    }
}
