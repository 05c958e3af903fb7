/*
 * Callbacks through which a credential check reports its error code and its completion.
 */
package com.rendalor.Tunnel;

import android.content.Context;

import com.rendalor.fragments.SelectedServer;
import com.rendalor.utilities.CredentialCheck;

public interface CredentialResults {
    void getErrorCode(int error);

    void onTaskCompletion(int error, SelectedServer selectedServer, Context ctx, CredentialCheck.RequestType requestType);
}
