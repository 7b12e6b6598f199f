/*
 * Draws named symbols with a font loaded from the app's assets. The typeface is created once per
 * process and shared by every instance, and a static table maps each name to the text drawn in
 * that font.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixmeren.android.news.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView that shows one named symbol of the app's symbol font (assets/fonts/news_symbols.ttf).
 * The symbol is set with setSymbolName or the layout attribute symbolName; an unknown name shows
 * nothing.
 */
public class NewsSymbolTextView extends TextView {

    private static final String FONT = "fonts/news_symbols.ttf";
    /**
     * Names missing from the table give null text, so the view shows nothing.
     */
    private static final Map<String, String> SYMBOLS = new HashMap<String, String>();
    private static Typeface typeface;

    static {
        SYMBOLS.put("play-sm", "\u25B8");
        SYMBOLS.put("pause", "\u275A\u275A");
        SYMBOLS.put("chevron-up", "\u25B4");
        SYMBOLS.put("chevron-down", "\u25BE");
        SYMBOLS.put("check", "\u2714");
        SYMBOLS.put("settings", "\u2699");
    }

    private String symbolName;

    public NewsSymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            // Built from the application context's assets, so the shared typeface is not tied to
            // one activity.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT);
        }
        setTypeface(typeface);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewsSymbolTextView);
        // A layout without the attribute passes null, which the table lookup turns into empty
        // text.
        setSymbolName(a.getString(R.styleable.NewsSymbolTextView_symbolName));
        // TypedArrays must be recycled once read.
        a.recycle();
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
        setText(SYMBOLS.get(symbolName));
    }
}
