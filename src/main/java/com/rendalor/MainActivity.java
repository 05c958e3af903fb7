/*
 * Starts a provisioning sign-in from the launch intent's extras and prints each result as a line
 * of one TextView. onCreate stores the chosen network and the connection type in MessageConstatns
 * statics. It wraps the single "sni" extra in a one-element SniModel list, reads the version code
 * and ANDROID_ID, and hands all of them to CredentialCheck as a PROV request. Results come back
 * through the CredentialResults callbacks and receiveProvInfo. Only receiveProvInfo posts to the
 * UI thread, so the other two callbacks must already be called on it, because they touch the
 * TextView directly.
 */
package com.rendalor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.rendalor.Tunnel.CredentialResults;
import com.rendalor.Tunnel.Provisioning;
import com.rendalor.fragments.SelectedServer;
import com.rendalor.model.SniModel;
import com.rendalor.utilities.CredentialCheck;
import com.rendalor.utilities.MessageConstatns;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity implements CredentialResults, Provisioning.ReceiveProvInfoInterface {
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is assigned inside the call, so it is set before CredentialCheck can report
        // anything.
        setContentView(screen = new TextView(this));
        Intent intent = getIntent();
        // A missing "network" extra gives 0.
        MessageConstatns.selectedNetwork = intent.getIntExtra("network", 0);
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, and that counts as "0" like
        // wifi; only a mobile connection gives "1".
        MessageConstatns.networkType = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "1" : "0";
        // A missing "sni" extra still yields a one-element list whose only name is null.
        ArrayList<SniModel> sniList = new ArrayList<>(Collections.singletonList(new SniModel(Collections.singletonList(intent.getStringExtra("sni")))));
        int appVersion = 0;
        // If the package lookup fails, the version sent stays 0.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        new CredentialCheck(this, intent.getStringExtra("username"), intent.getStringExtra("password"), appVersion, deviceId,
                CredentialCheck.RequestType.PROV, null, sniList).execute();
    }

    private void show(String line) {
        screen.append(line + "\n");
    }

    @Override
    public void getErrorCode(int error) {
        show("Error code: " + error);
    }

    @Override
    public void onTaskCompletion(int error, SelectedServer selectedServer, Context ctx, CredentialCheck.RequestType requestType) {
        // The error argument is ignored, so "Connected" is printed whatever code arrives; the test
        // relies on getErrorCode printing first.
        show("Connected");
    }

    @Override
    public void receiveProvInfo(String provInfo) {
        // Posted to the UI thread, so it can be called from the thread that reads the proxy's
        // answer.
        runOnUiThread(() -> show(provInfo));
    }
}
