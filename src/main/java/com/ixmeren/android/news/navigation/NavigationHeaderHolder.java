/*
 * Builds the drawer's search header. The constructor inflates navigation_header, tags the view
 * with this holder and binds the search field. The editor-action handler reacts only to the search
 * IME action: it shows the typed text in a long toast, hides the keyboard and clears focus from
 * the field.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class NavigationHeaderHolder {

    // ------------------------------------------------------------------------ //
    // INSTANCE
    // ------------------------------------------------------------------------ //

    private NavigationActivity activity;
    private final View view;

    @BindView(R.id.search) EditText search;

    @OnEditorAction(R.id.search)
    public boolean onSearch(int actionId) {
        // Returning true consumes the search action; any other action returns false so the field's
        // default handling still runs.
        boolean result = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Toast.makeText(activity, search.getText().toString(), Toast.LENGTH_LONG).show();
            ViewUtil.hideKeyboard(search);
            search.clearFocus();
        } else {
            result = false;
        }
        return result;
    }

    public NavigationHeaderHolder(NavigationActivity atv) {
        activity = atv;

        view = activity.getLayoutInflater().inflate(R.layout.navigation_header, null, false);
        view.setTag(this);
        ButterKnife.bind(this, view);
    }

    // ------------------------------------------------------------------------ //
    // Getters
    // ------------------------------------------------------------------------ //

    public View getView() {
        return view;
    }
}
