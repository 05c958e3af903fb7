/*
 * Process-wide mutable statics that MainActivity sets in onCreate for other code to read.
 */
package com.rendalor.utilities;

public class MessageConstatns {
    public static int selectedNetwork = 0;
    /** "0" on wifi, "1" on mobile data. */
    public static String networkType = "0";
}
