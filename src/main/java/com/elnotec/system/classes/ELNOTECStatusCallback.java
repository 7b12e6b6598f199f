package com.elnotec.system.classes;

/**
 * Outcome of an engine call that completes later (alias changes).
 */
public interface ELNOTECStatusCallback {
    void onSuccess(String response);

    void onFailure(String errorMessage);
}
