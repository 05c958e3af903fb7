/*
 * Mutable settings for one provisioning connection, which Provisioning.sendProvInfo reads: the
 * address and port to dial, the tunnel type sent as the request's first field, and the TLS server
 * name.
 */
package com.rendalor.Tunnel;

public class Config {
    /**
     * The system property tunnel.remoteIp overrides this at connect time.
     */
    private String remoteIp;
    private int remotePort;
    private int clientChildCount;
    private int clientMppc;
    private ConfigurationConstants.TunnelType tunnelType;
    /**
     * Server name sent in the TLS handshake; it can name a different host than remoteIp.
     */
    private String sni;

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setClientChildCount(int clientChildCount) {
        this.clientChildCount = clientChildCount;
    }

    public void setClientMppc(int clientMppc) {
        this.clientMppc = clientMppc;
    }

    public ConfigurationConstants.TunnelType getTunnelType() {
        return tunnelType;
    }

    public void setTunnelType(ConfigurationConstants.TunnelType tunnelType) {
        this.tunnelType = tunnelType;
    }

    public String getSni() {
        return sni;
    }

    public void setSni(String sni) {
        this.sni = sni;
    }
}
