package com.rendalor.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.rendalor.Tunnel.Config;
import com.rendalor.Tunnel.ConfigurationConstants;
import com.rendalor.Tunnel.CredentialResults;
import com.rendalor.Tunnel.DnsResolverAPI;
import com.rendalor.Tunnel.Provisioning;
import com.rendalor.fragments.SelectedServer;
import com.rendalor.model.SniModel;

import java.util.ArrayList;
import java.util.Set;

import opt.log.OmLogger;

import rendalor.hu.blint.ssldroid.TcpProxy;

public class CredentialCheck extends AsyncTask<Void, Void, Void> {
    static TcpProxy tp;
    CredentialResults credentialResults = null;
    public Context ctx;
    private String username;
    private String password;
    private String imei;
    private int appVersion;
    boolean responseReceived = false;
    private int lastErrorCode = 0;
    RequestType requestType;
    private SelectedServer selectedServer;
    ArrayList<SniModel> sniList;

    public CredentialCheck(Context ctx, String username, String password, int appVersion, String imei,
                           RequestType requestType, SelectedServer selectedServer, ArrayList<SniModel> sniList) {

        this.ctx = ctx;
        OmLogger.logger.info("[CONTEXT] : " + this.ctx.toString());
        this.username = username;
        this.password = password;
        this.imei = imei;
        this.appVersion = appVersion;
        this.requestType = requestType;
        this.credentialResults = (CredentialResults) ctx;
        this.selectedServer = selectedServer;
        this.sniList = sniList;
    }

    public enum RequestType {
        PROV, EASY_VPN, SELECTED_SERVER
    }

    public void sendProvRequest(final String vpnProxyIp, final ConfigurationConstants.TunnelType tunnelType, final int req_no) {

        new AsyncTask<Object, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Object[] objects) {
                Config config = new Config();
                config.setRemoteIp(vpnProxyIp);
                config.setRemotePort(443);
                config.setClientChildCount(1);
                config.setClientMppc(20000);
                config.setTunnelType(tunnelType);
                if (MessageConstatns.selectedNetwork == 19) {
                    switch (req_no) {
                        case 0:
                            config.setSni("evbk.gamooga.com");
                            break;
                        case 1:
                            config.setSni("www.jawwy.tv");
                            break;
                        case 2:
                            config.setSni("ien.edu.sa");
                            break;
                        case 3:
                            config.setSni("myconnect.mobily.com.sa");
                            break;
                    }
                    Log.e("selectedNetwork 19", "check1");
                } else {
                    config.setSni(sniList.get(0).getSniList().get(0));
                }

                Provisioning provisioning = new Provisioning(config, (Provisioning.ReceiveProvInfoInterface) ctx);
                OmLogger.logger.info("[IMEI] :: " + imei);
                int error = provisioning.sendProvInfo(ctx, username, password, imei, appVersion);
                lastErrorCode = error;
                return error;
            }

            @Override
            protected void onPostExecute(Integer error) {
                super.onPostExecute(error);
                credentialResults.getErrorCode(error);
                if (error == 0) {

                    credentialResults.onTaskCompletion(error, selectedServer, ctx, requestType);
                }
                responseReceived = true;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... voids) {

        String vpnProxyIp = null;
        try {
            DnsResolverAPI dnsResolverAPI;
            if (MessageConstatns.selectedNetwork == 11) {
                vpnProxyIp = "203.0.113.10";
            } else if (MessageConstatns.selectedNetwork == 19) {
                Log.e("selectedNetwork 19", "check2");
                vpnProxyIp = "203.0.113.20";
            } else {
                if (MessageConstatns.networkType.equals("0")) {
                    Log.e("NETWORK_TYPE 19", "wifi");
                    dnsResolverAPI = new DnsResolverAPI("super.vpn-host.example");
                } else {
                    Log.e("NETWORK_TYPE 19", "data");
                    dnsResolverAPI = new DnsResolverAPI("good.vpn-host.example");

                }
                vpnProxyIp = dnsResolverAPI.getVpnProxyIp();
            }
            if (vpnProxyIp == null) {
                // Fall back to resolving the domains stored in preferences
                PrefManager prefManager = new PrefManager(ctx);
                String domainNameList = prefManager.getDomainNames();
                String[] domainList = domainNameList.split(";");
                OmLogger.logger.info("[RESOLVER] :: Domain Name List : " + domainNameList);
                for (String s : domainList) {
                    Set<String> ipList = DnsResolverAPI.resolveAddress(s, (byte) 1);
                    OmLogger.logger.info("[RESOLVER] :: Direct Dns Resolved IP: " + ipList);
                    if (ipList.size() > 0) {
                        for (String ip : ipList) {
                            OmLogger.logger.info("[RESOLVER] : IP : " + ip);
                        }

                        vpnProxyIp = ipList.iterator().next();
                        break;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        OmLogger.logger.info("[RESOLVER] :: Final Resolved IP: " + vpnProxyIp);
        if (MessageConstatns.selectedNetwork == 11 || MessageConstatns.selectedNetwork == 19) {
            Log.e("selectedNetwork 19", "check3");
            for (int i = 0; i < 1; i++) {
                sendProvRequest(vpnProxyIp, ConfigurationConstants.TunnelType.PSEUDO_SSL, i);
            }
        } else {
            sendProvRequest(vpnProxyIp, ConfigurationConstants.TunnelType.DOMAIN_FRONT, 1);
            sendProvRequest(vpnProxyIp, ConfigurationConstants.TunnelType.PSEUDO_SSL, 1);
        }
        return null;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
