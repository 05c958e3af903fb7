/*
 * Tunnel kinds; Provisioning sends the chosen one's name first in its request.
 */
package com.rendalor.Tunnel;

public class ConfigurationConstants {
    public enum TunnelType {
        PSEUDO_SSL, DOMAIN_FRONT
    }
}
