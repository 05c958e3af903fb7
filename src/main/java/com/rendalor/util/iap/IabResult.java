/*
 * Pairs a billing response code with its message; only the message is readable here.
 */
package com.rendalor.util.iap;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
