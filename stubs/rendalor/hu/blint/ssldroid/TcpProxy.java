// Stand-in for SSLDroid's TCP proxy, outside code that no registry serves: CredentialCheck only declares a field of it.
package rendalor.hu.blint.ssldroid;

public class TcpProxy {
}
