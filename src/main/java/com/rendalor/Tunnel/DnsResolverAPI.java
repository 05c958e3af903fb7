/*
 * Resolves a host name to address strings of one family; getVpnProxyIp keeps the first IPv4 one.
 */
package com.rendalor.Tunnel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashSet;
import java.util.Set;

public class DnsResolverAPI {
    private String host;

    public DnsResolverAPI(String host) {
        this.host = host;
    }

    public String getVpnProxyIp() {
        // Type 1 keeps IPv4 addresses; any other value keeps only non-IPv4 ones.
        Set<String> ipList = resolveAddress(host, (byte) 1);
        return ipList.isEmpty() ? null : ipList.iterator().next();
    }

    public static Set<String> resolveAddress(String host, byte type) {
        // LinkedHashSet keeps the resolver's order and drops repeats, so "first" means the
        // resolver's first IPv4 address.
        Set<String> ipList = new LinkedHashSet<>();
        try {
            // An empty host gives an empty set without any lookup; a null host throws
            // NullPointerException here, which is not caught.
            for (InetAddress address : host.isEmpty() ? new InetAddress[0] : InetAddress.getAllByName(host)) {
                if ((address instanceof Inet4Address) == (type == 1)) {
                    ipList.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException ignored) {
        }
        // An unknown host also ends here empty, so getVpnProxyIp returns null.
        return ipList;
    }
}
