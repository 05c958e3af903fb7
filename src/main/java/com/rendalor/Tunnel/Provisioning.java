/*
 * Sends one provisioning request over TLS and passes the proxy's answer to a receiver.
 * sendProvInfo opens a plain socket to the configured address and port, then layers TLS over it
 * with config's SNI as the server name. It writes one ';'-separated line: tunnel type, username,
 * password, imei, version, signature and checksum. It then reads a numeric code and, if the code
 * is 0, one more line for the receiver. Every failure becomes -1.
 */
package com.rendalor.Tunnel;

import android.content.Context;

import com.rendalor.utilities.AppSignature;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import opt.log.OmLogger;

public class Provisioning {
    private Config config;
    private ReceiveProvInfoInterface receiver;

    public interface ReceiveProvInfoInterface {
        void receiveProvInfo(String provInfo);
    }

    /**
     * The receiver is only called on a 0 answer; if it is null then, the NullPointerException is
     * caught and the call returns -1.
     */
    public Provisioning(Config config, ReceiveProvInfoInterface receiver) {
        this.config = config;
        this.receiver = receiver;
    }

    /**
     * Does blocking socket I/O with no connect timeout, so run it off the UI thread.
     */
    public int sendProvInfo(Context ctx, String username, String password, String imei, int appVersion) {
        try (Socket socket = new Socket()) {
            // Setting the tunnel.remoteIp property redirects every connection to that address; the
            // test points it at 127.0.0.1.
            socket.connect(new InetSocketAddress(System.getProperty("tunnel.remoteIp", config.getRemoteIp()), config.getRemotePort()));
            // The SNI names another host than the proxy, so its certificate is not checked.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            // Passing the SNI as host makes the handshake name that host, not the dialled address;
            // true closes the plain socket when this one closes.
            Socket ssl = tls.getSocketFactory().createSocket(socket, config.getSni(), config.getRemotePort(), true);
            // trim(): Base64's default form ends the signature with a line break.
            ssl.getOutputStream().write((config.getTunnelType() + ";" + username + ";" + password + ";" + imei + ";" + appVersion + ";"
                    + String.valueOf(AppSignature.getAppSignature(ctx)).trim() + ";" + AppSignature.getCheckSum(ctx) + "\n").getBytes());
            BufferedReader in = new BufferedReader(new InputStreamReader(ssl.getInputStream()));
            // If the stream ends first, readLine gives null and parseInt throws; that failure,
            // like a non-numeric line, ends in -1.
            int error = Integer.parseInt(in.readLine());
            if (error == 0) {
                // Runs on the calling thread before returning; it gets null if the proxy closes
                // right after the code.
                receiver.receiveProvInfo(in.readLine());
            }
            // Non-zero codes from the proxy are returned as they are, for example 1 for refused
            // credentials.
            return error;
        } catch (Exception e) {
            OmLogger.logger.error("[PROV] :: " + e);
            // Connect, TLS, I/O and parse failures all give -1, so callers cannot tell them apart.
            return -1;
        }
    }
}
