/*
 * Picks the next connection spec in the list that is compatible with the socket for a TLS
 * connection attempt, then narrows the socket's enabled protocols and cipher suites to fit it.
 * Each successful call moves nextModeIndex past the chosen spec and records in isFallbackPossible
 * whether a later spec would also fit, so repeated calls step through the list. The isFallback
 * flag is read but never written here; when it is set, the fallback signaling suite is appended if
 * the socket supports it. When no spec from nextModeIndex onward fits, an UnknownServiceException
 * is thrown.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    /**
     * Where the next search starts. Example: with specs [A, B, C], where A is incompatible and B
     * is compatible, the first call returns B and sets this to 2.
     */
    public int nextModeIndex;
    public boolean isFallbackPossible;
    public boolean isFallback;
    public final List connectionSpecs;

    public ConnectionSpecSelector(List connectionSpecs) {
        // getClass acts as a null check, so a null list fails here with NullPointerException.
        connectionSpecs.getClass();
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        int index = this.nextModeIndex;
        List specs = this.connectionSpecs;
        int size = specs.size();
        ConnectionSpec spec;
        // Linear scan from nextModeIndex; the index moves only when a compatible spec is found, so
        // a failed search leaves it unchanged.
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = (ConnectionSpec) specs.get(index);
            if (spec.isCompatible(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }
        if (spec != null) {
            int nextIndex = this.nextModeIndex;
            int specCount = specs.size();
            boolean fallbackPossible;
            // Looks ahead for another compatible spec without moving nextModeIndex.
            while (true) {
                if (nextIndex >= specCount) {
                    fallbackPossible = false;
                    break;
                }
                if (((ConnectionSpec) specs.get(nextIndex)).isCompatible(sslSocket)) {
                    fallbackPossible = true;
                    break;
                }
                nextIndex++;
            }
            this.isFallbackPossible = fallbackPossible;
            boolean isFallback = this.isFallback;
            String[] tlsVersions = spec.tlsVersionsAsString;
            String[] cipherSuites = spec.cipherSuitesAsString;
            String[] cipherSuitesIntersection;
            // A null list in the spec means no restriction, so the socket's current enabled suites
            // are kept. The same rule applies to TLS versions below.
            if (cipherSuites != null) {
                String[] enabledCipherSuites = sslSocket.getEnabledCipherSuites();
                enabledCipherSuites.getClass();
                cipherSuitesIntersection = InternalUtil.intersect(enabledCipherSuites, cipherSuites, CipherSuiteOrder.BY_NAME);
            } else {
                cipherSuitesIntersection = sslSocket.getEnabledCipherSuites();
            }
            String[] tlsVersionsIntersection;
            if (tlsVersions != null) {
                String[] enabledProtocols = sslSocket.getEnabledProtocols();
                enabledProtocols.getClass();
                tlsVersionsIntersection = InternalUtil.intersect(enabledProtocols, tlsVersions, NaturalOrder.INSTANCE);
            } else {
                tlsVersionsIntersection = sslSocket.getEnabledProtocols();
            }
            String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            supportedCipherSuites.getClass();
            StringOrder byName = CipherSuiteOrder.BY_NAME;
            byte[] emptyBytes = InternalUtil.EMPTY_BYTE_ARRAY;
            int length = supportedCipherSuites.length;
            int scsvIndex = 0;
            // The signaling suite is looked up among the supported suites, not the enabled ones;
            // scsvIndex becomes -1 when it is absent.
            while (true) {
                if (scsvIndex >= length) {
                    scsvIndex = -1;
                    break;
                }
                if (byName.compare(supportedCipherSuites[scsvIndex], "TLS_FALLBACK_SCSV") == 0) {
                    break;
                }
                scsvIndex++;
            }
            // The suite is appended last, using the string taken from the supported array.
            // Example: [X, Y] becomes [X, Y, TLS_FALLBACK_SCSV].
            if (isFallback && scsvIndex != -1) {
                cipherSuitesIntersection.getClass();
                String str = supportedCipherSuites[scsvIndex];
                str.getClass();
                cipherSuitesIntersection = Arrays.copyOf(cipherSuitesIntersection, cipherSuitesIntersection.length + 1);
                cipherSuitesIntersection[cipherSuitesIntersection.length - 1] = str;
            }
            ConnectionSpecBuilder builder = new ConnectionSpecBuilder(0);
            builder.tls = spec.isTls;
            builder.cipherSuiteNames = cipherSuites;
            builder.tlsVersionNames = tlsVersions;
            builder.supportsTlsExtensions = spec.supportsTlsExtensions;
            cipherSuitesIntersection.getClass();
            builder.cipherSuites(Arrays.copyOf(cipherSuitesIntersection, cipherSuitesIntersection.length));
            tlsVersionsIntersection.getClass();
            builder.tlsVersions(Arrays.copyOf(tlsVersionsIntersection, tlsVersionsIntersection.length));
            // The built spec carries the narrowed lists; each list is pushed to the socket only
            // when the built spec reports it as non-null.
            ConnectionSpec specToApply = builder.build();
            if (specToApply.tlsVersions() != null) {
                sslSocket.setEnabledProtocols(specToApply.tlsVersionsAsString);
            }
            if (specToApply.cipherSuites() != null) {
                sslSocket.setEnabledCipherSuites(specToApply.cipherSuitesAsString);
            }
            // Returns the matched spec from the list, not the narrowed copy applied to the socket.
            return spec;
        }
        // The message reports the socket's enabled protocols under the label supported protocols.
        boolean isFallback = this.isFallback;
        String modes = String.valueOf(specs);
        String[] enabledProtocols = sslSocket.getEnabledProtocols();
        enabledProtocols.getClass();
        String supportedProtocols = Arrays.toString(enabledProtocols);
        supportedProtocols.getClass();
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + modes + ", supported protocols=" + supportedProtocols);
    }
}
