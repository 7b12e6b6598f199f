/*
 * Formats each script console message as source:line text and logs it at error, warning or, for
 * every other level, debug.
 */
package com.ixmeren.android.app;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.ixmeren.android.util.Logger;

/**
 * Sends the console messages of a web view's scripts to the log, errors as errors.
 */
public class LoggingWebChromeClient extends WebChromeClient {
    private static final Logger LOG = new Logger(LoggingWebChromeClient.class);

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        String text = message.sourceId() + ":" + message.lineNumber() + " " + message.message();
        if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            LOG.e(text);
        } else if (message.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            LOG.w(text);
        } else {
            LOG.d(text);
        }
        // Returning true marks the message handled, so the web view does not log it itself.
        return true;
    }
}
