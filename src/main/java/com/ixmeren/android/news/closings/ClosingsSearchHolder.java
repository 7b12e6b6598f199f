/*
 * Row holding the search field. Each change sends the whole current text to the event listener's
 * updateSearchText, which filters the list again. draw does nothing because the row has no item
 * data to show.
 */
package com.ixmeren.android.news.closings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixmeren.android.news.R;

public class ClosingsSearchHolder extends BaseClosingsItemHolder {

    @BindView(R.id.field)               EditText field;

    public ClosingsSearchHolder(View view) {
        super(view);
        // onTextChanged sends the full text each time, so clearing the field sends an empty string
        // and shows every item again.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text typed before a listener is set is not reported.
                if(getEventListener() != null) {
                    getEventListener().updateSearchText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // no-op
            }
        });
    }

    @Override
    public void draw() {
        // no-op
    }
}
