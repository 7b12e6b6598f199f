/*
 * A feedback form screen that collects name, email, phone and message, checks them, and sends them
 * through the API together with device details. clickSubmit builds a Feedback from device info
 * plus the inputs, then checks the required fields in order. If they pass, it starts the loading
 * indicator and stores the returned request key. onResult arrives through the Otto bus, ignores
 * results with other keys, clears the loading state and shows a success or failure alert. Views
 * are bound in onCreateView and unbound in onDestroyView.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.StringRequestResult;
import com.ixmeren.newssynergy.model.Feedback;
import com.squareup.otto.Subscribe;

public class FeedbackFragment extends NewsFragment<FeedbackActivity> {

	private Unbinder unbinder;
	private Handler handler = new Handler();
	/**
	 * Key of the pending submission; it is null when nothing is in flight, and it matches bus
	 * results to this fragment's request.
	 */
	private ApiRequestKey key;

	@BindString(R.string.feedback_prompt_success) String promptSuccess;
	@BindString(R.string.feedback_prompt_failure) String promptFailure;
	@BindString(R.string.feedback_prompt_first_name) String promptFirstName;
	@BindString(R.string.feedback_prompt_last_name) String promptLastName;
	@BindString(R.string.feedback_prompt_email) String promptEmail;
	@BindString(R.string.feedback_prompt_feedback) String promptFeedback;

	@BindView(R.id.first_name) EditText firstName;
	@BindView(R.id.last_name) EditText lastName;
	@BindView(R.id.email) EditText email;
	@BindView(R.id.phone) EditText phone;
	@BindView(R.id.feedback) EditText feedback;

	public FeedbackFragment() {
		super();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override public void onDestroyView() {
		// Guards against onDestroyView running with no binding from onCreateView, or running
		// twice.
		if (null != unbinder) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroyView();
	}

	@Override public boolean isLoaded() {
		return true;
	}

	private void prompt(String prompt) {
		final String title = getNewsActivity().getString(R.string.feedback_page_title);
		getNewsActivity().showGenericAlert(title, prompt);
	}

	@OnClick(R.id.submit) public void clickSubmit() {
		final Feedback submission = createSubmission();

		// user input from ui elements
		submission.setFirst(firstName.getText().toString());
		submission.setLast(lastName.getText().toString());
		submission.setEmail(email.getText().toString());
		submission.setPhone(phone.getText().toString());
		submission.setFeedback(feedback.getText().toString());

		// Only the first blank required field is reported, and phone is never checked. For
		// example, a blank last name and a blank email show only the last-name prompt.
		if (StringUtil.isBlank(submission.getFirst())) {
			LOG.i("Rejecting feedback for blank first name");
			prompt(promptFirstName);
		} else if (StringUtil.isBlank(submission.getLast())) {
			LOG.i("Rejecting feedback for blank last name");
			prompt(promptLastName);
		} else if (StringUtil.isBlank(submission.getEmail())) {
			LOG.i("Rejecting feedback for blank email");
			prompt(promptEmail);
		} else if (StringUtil.isBlank(submission.getFeedback())) {
			LOG.i("Rejecting feedback for blank feedback content");
			prompt(promptFeedback);
		} else {
			LOG.i("Submitting feedback...");
			getNewsActivity().getProgressManager().setLoading();
			// The result arrives later through onResult, and this key is the only link between the
			// request and its response.
			key = getApi().submitFeedback(submission);
		}
	}

	@Subscribe public void onResult(final StringRequestResult result) {
		// Other StringRequestResults on the bus belong to other requests and must not clear this
		// fragment's loading state.
		if (!result.getKey().equals(key)) {
			return;
		}
		key = null;
		getNewsActivity().getProgressManager().setReady();
		if (result.isSuccessful()) {
			prompt(promptSuccess);
			// Inputs are kept after a failure so the user can retry without retyping.
			clearInputs();
		} else {
			prompt(promptFailure);
		}
	}

	private Feedback createSubmission() {
		Feedback submission = new Feedback();

		// device information
		try {
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
			submission.setVersion(pInfo.versionName);
		} catch (Exception e) {
			// A missing app version is not fatal, and the submission is still sent without one.
			LOG.i("Could not get app version");
		}

		submission.setDevice(getApp().getDeviceName());
		submission.setManufacturer(Build.MANUFACTURER);
		submission.setProduct(Build.PRODUCT);

		TelephonyManager tel = (TelephonyManager) getApp().getSystemService(Context.TELEPHONY_SERVICE);
		submission.setCarrier(tel.getNetworkOperatorName());
		submission.setSdkLevel(Build.VERSION.SDK_INT);
		// Sends only whether a last known location exists, not the location itself.
		submission.setGeoEnabled(getApp().getLastKnownLocation() != null);
		return submission;
	}

	public void clearInputs() {
		firstName.setText(null);
		lastName.setText(null);
		email.setText(null);
		phone.setText(null);
		feedback.setText(null);
	}
}
