/*
 * Checks that an IabException built from a code and a message exposes that message itself and
 * through its IabResult.
 */
package com.rendalor.util.iap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IabExceptionTest {
    @Test
    public void carriesTheBillingErrorItWasMadeFrom() {
        IabException exception = new IabException(3, "Billing unavailable");
        assertEquals("Billing unavailable", exception.getMessage());
        assertEquals("Billing unavailable", exception.getResult().getMessage());
    }
}
