/*
 * Runs MainActivity under Robolectric against vpnproxy.VpnProxy, started once as a separate JVM
 * that accepts one account. signIn writes domain names to preferences, launches the activity with
 * credential extras, and polls the screen until enough lines appear. The tests check two
 * successful sign-ins with the right password, two refusals with a wrong one, and the server name
 * used for network 19.
 */
package com.rendalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static Process proxy;

    @BeforeClass
    public static void startProxy() throws Exception {
        // Both paths are relative, and so is the proxy's keystore, so the tests run from the
        // project root with VpnProxy compiled into target/classes.
        proxy = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "vpnproxy.VpnProxy", "alice:secret").redirectErrorStream(true).start();
        // Waits for the proxy's first line, its listening notice, so no test connects before the
        // port is bound; with stderr merged, an early stack trace also ends the wait.
        new BufferedReader(new InputStreamReader(proxy.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopProxy() {
        proxy.destroy();
    }

    /**
     * lines is how many screen lines to wait for before returning the text.
     */
    private String signIn(String password, int network, int lines) throws Exception {
        // commit() writes synchronously, so the names exist before onCreate runs; .invalid is a
        // reserved domain that never resolves, while localhost reaches the proxy.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putString("domainNames", "nowhere.invalid;localhost").commit();
        Intent intent = new Intent().putExtra("username", "alice").putExtra("password", password)
                .putExtra("sni", "front.example.com").putExtra("network", network);
        // setup() drives the activity through onCreate, which starts the credential check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Up to 200 polls of 50 ms, about 10 s; idling the main looper runs what receiveProvInfo
        // posted. On timeout, the partial text goes to the assertions.
        for (int i = 0; i < 200 && screen.getText().toString().split("\n").length < lines; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.getText().toString();
    }

    @Test
    public void signsInOnBothTunnelsThroughTheDomainNames() throws Exception {
        String screen = signIn("secret", 0, 6);
        // Because show ends every line with "\n", text holding the pair twice splits into 3
        // pieces, for example "P\n", "\nQ\n" and "\n".
        assertEquals(screen, 3, screen.split("Error code: 0\nConnected").length);
        assertTrue(screen, screen.contains("DOMAIN_FRONT tunnel via front.example.com for alice"));
        assertTrue(screen, screen.contains("PSEUDO_SSL tunnel via front.example.com for alice"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Exact match: two refusals and no provisioning line, since Provisioning only calls the
        // receiver on code 0.
        assertEquals("Error code: 1\nError code: 1\n", signIn("wrong", 0, 2));
    }

    @Test
    public void network19UsesItsOwnSni() throws Exception {
        // Read by Provisioning at connect time, so whatever address is resolved, the connection
        // goes to the local proxy; it is cleared in finally so the other tests are unaffected.
        System.setProperty("tunnel.remoteIp", "127.0.0.1");
        try {
            // Three lines: a single sign-in's code, provisioning line and "Connected".
            assertTrue(signIn("secret", 19, 3).contains("PSEUDO_SSL tunnel via evbk.gamooga.com for alice"));
        } finally {
            System.clearProperty("tunnel.remoteIp");
        }
    }
}
