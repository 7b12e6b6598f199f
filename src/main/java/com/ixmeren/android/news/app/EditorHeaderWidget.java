/*
 * A header widget that toggles between an edit state and a done state. It inflates its own layout
 * and binds the edit and done views. Each click flips the mode, swaps which of the two views is
 * visible, and notifies the listener. setEditMode changes only the display and never notifies.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

public class EditorHeaderWidget extends RelativeLayout {

	private static final Logger LOG = new Logger(EditorHeaderWidget.class);

	@BindView(R.id.edit) View edit;
	@BindView(R.id.done) View done;

	private EditModeListener editModeListener;
	private boolean editMode;
	private NewsActivity activity;

	public EditorHeaderWidget(Context context) {
		this(context, null);
	}

	public EditorHeaderWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditorHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.editor_header_widget, this, true);
		ButterKnife.bind(this, this);

		// Registration with the activity happens only when the widget's context is a NewsActivity;
		// in any other context, activity stays null.
		if (context instanceof NewsActivity) {
			activity = (NewsActivity) context;
			activity.safeRegister(this);
		}

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				editMode = !editMode;
				updateEditModeDisplay();
				if (editModeListener != null) {
					editModeListener.onEditModeChanged(editMode);
				}
			}
		});
	}

	public void setEditModeListener(EditModeListener l) {
		editModeListener = l;
	}

	public void setEditMode(boolean newEditMode) {
		// Equal values are skipped to avoid redundant visibility updates; unlike a click, this
		// path never calls the listener, so a change made in code is not echoed back.
		if (editMode != newEditMode) {
			editMode = newEditMode;
			updateEditModeDisplay();
		}
	}

	private void updateEditModeDisplay() {
		if (editMode) {
			done.setVisibility(VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden view's space, so the header layout does
			// not shift when the mode toggles.
			edit.setVisibility(INVISIBLE);
		} else {
			done.setVisibility(INVISIBLE);
			edit.setVisibility(VISIBLE);
		}
	}

	public interface EditModeListener {
		void onEditModeChanged(boolean editMode);
	}
}
