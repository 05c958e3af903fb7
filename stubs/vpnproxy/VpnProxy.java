/*
 * Stand-in for the VPN proxy, a server that can't be had here: TLS on 127.0.0.1:443 with a self-signed key.
 * Prints each request; answers 0 and provisioning info when username:password is one of its arguments, else 1.
 * Start: java -cp target/classes vpnproxy.VpnProxy alice:secret bob:pw
 */
package vpnproxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

public class VpnProxy {
    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/vpnproxy/proxy.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        ServerSocket server = SSLServerSocketFactory.getDefault().createServerSocket(443, 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:443");
        while (true) {
            try (SSLSocket socket = (SSLSocket) server.accept()) {
                String request = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                System.out.println(request);
                String[] fields = request.split(";");
                String answer = "1\n";
                if (Arrays.asList(args).contains(fields[1] + ":" + fields[2])) {
                    SNIHostName sni = (SNIHostName) ((ExtendedSSLSession) socket.getSession()).getRequestedServerNames().get(0);
                    answer = "0\n" + fields[0] + " tunnel via " + sni.getAsciiName() + " for " + fields[1] + "\n";
                }
                socket.getOutputStream().write(answer.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
