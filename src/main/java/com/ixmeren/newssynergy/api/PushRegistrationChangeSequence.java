/*
 * Runs a push subscribe or unsubscribe as a session request. run() picks a branch from the key
 * type, and each branch updates the local PushConfig and gets the GCM token: subscribe registers a
 * new one, unsubscribe reads the stored one. The branch then runs a second NsSessionRequest
 * synchronously with this request's session token and copies that request's outcome into this
 * request's own result. Stored registration data is committed or cleared only after the server
 * reports success. run() always marks completion and notifies in finally.
 */
package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.newssynergy.config.PushConfig;
import com.ixmeren.newssynergy.model.DataServiceError;
import com.ixmeren.newssynergy.model.NsBooleanResponse;

public class PushRegistrationChangeSequence extends NsSessionRequest<NsBooleanResponse, DataServiceError> {
	
	private static final Logger LOG = new Logger(PushRegistrationChangeSequence.class);

	private final Context context;

	private final Uri serviceUri;

	private final GoogleCloudMessaging gcm;

	private final PushConfig pushConfig;
	
	private final PushRegistrationChangeKey key;

	/**
	 * Context and service URI come from the key; PushConfig is built from the api's event bus and
	 * object mapper.
	 */
	public PushRegistrationChangeSequence(NsApi api,
			PushRegistrationChangeKey key, PushRegistrationChangeResult result) {
		super(key, result);
		this.context = key.getContext();
		this.serviceUri = key.getServiceUri();
		this.key = key;
		this.pushConfig = new PushConfig(context, api.getBus(),
				api.getObjectMapper());
		this.gcm = GoogleCloudMessaging.getInstance(context);
	}

	@Override
	public void run() {
		try {
			
			final PushRegistrationChangeResult newResult;

			// Any type other than SUBSCRIBE takes the unsubscribe path.
			if (key.getType()==PushRegistrationChangeKey.Type.SUBSCRIBE) {
				newResult = subscribe();
			} else {
				newResult = unsubscribe();
			}
			
			// Can't just replace reference, just set values
			getResult().setLocalError(newResult.getLocalError());
			getResult().setServerError(newResult.getServerError());
			getResult().setSuccessful(newResult.isSuccessful());
			getResult().setResponseCode(newResult.getResponseCode());
			getResult().setResponseValue(newResult.getResponseValue());
			
			
		} catch (Exception e) {
			// Any exception, including the blank sender id or blank token errors thrown by
			// subscribe, becomes a failed result carrying that exception.
			getResult().setSuccessful(false);
			getResult().setLocalError(e);
		} finally {
			// Runs on success and failure alike, so anyone waiting on notifyComplete always hears
			// back.
			getResult().setCompleted(true);
			notifyComplete();
		}
	}
	
	/**
	 * PushConfig reports 0 when the package lookup fails.
	 */
	private int getVersionCode() {
		return pushConfig.getCurrentVersion();
	}
	
	private PushRegistrationChangeResult subscribe() throws Exception {

		
		
		pushConfig.setPushEnabled(true);	// Consider local config enabled at this point, if push token finally retrieved and registered with server
		String senderId = pushConfig.getCurrentSenderId();

		if (StringUtil.isBlank(senderId)) {
			throw new RuntimeException("GCM Project Id Not Configured");
		}

		String pushToken = gcm.register(senderId); // May Block: Must call off
													// UI thread
		
		if (StringUtil.isBlank(pushToken)) {
			throw new RuntimeException("Did not get a valid push token from GCM");
		}
		
	    // Token and dedicated flag are saved before the server call, so they persist even if
	    // registration with the server fails.
	    pushConfig.setPushToken(pushToken);
	    
	    pushConfig.setDedicatedIdRegistered(true);
	    
	    // Send to server
	    PushSubscribeKey key = new PushSubscribeKey(context,serviceUri, pushToken, getVersionCode());
		PushRegistrationChangeResult result = new PushRegistrationChangeResult(key);
		
		// Inner request with its own result object, run synchronously on this thread
		NsSessionRequest<NsBooleanResponse, DataServiceError> request = new NsSessionRequest<NsBooleanResponse, DataServiceError>(key,result);
		// Both requests run under the same session token.
		request.setNsToken(this.getNsToken()); // Get token from outer request
		request.run();
		
		// isUpdateRequired compares these stored values with current ones. Example: after a failed
		// call the stored version stays -1 while the app is at 42, so the next check still reports
		// an update as required.
		if (result.isSuccessful()) {
			pushConfig.setSenderId(senderId);
			pushConfig.setVersion(getVersionCode());
		} 
		
		return result;
		
	}

	
	private PushRegistrationChangeResult unsubscribe() throws Exception {

		
		pushConfig.setPushEnabled(false);

		// May be null if no token was ever stored; it is sent as is.
		String pushToken = pushConfig.getPushToken();

	    // Send to server
	    PushUnsubscribeKey key = new PushUnsubscribeKey(context,serviceUri, pushToken);
		PushRegistrationChangeResult result = new PushRegistrationChangeResult(key);

		// Inner request with its own result object, run synchronously on this thread
		NsSessionRequest<NsBooleanResponse, DataServiceError> request = new NsSessionRequest<NsBooleanResponse, DataServiceError>(key,result);
		request.setNsToken(this.getNsToken()); // Get token from outer request
		request.run();
		
		if (result.isSuccessful()) {
			
			// Clears sender id and token and resets version to -1. On failure only
			// push_enabled=false remains changed.
			pushConfig.unsetAll();
		} 
		
		return result;

	}


}
