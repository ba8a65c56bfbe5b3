/*
 * Accepts a server chain only when one of its certificates either equals the pinned certificate or
 * is signed by it. The check walks upward from the leaf for as long as each next certificate is a
 * CA that signed the current one.
 */
package com.sdk.core;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class PinnedTrustManager implements X509TrustManager {
    X509Certificate trustedCert;

    PinnedTrustManager(X509Certificate x509Cert) {
        super();
        this.trustedCert = x509Cert;
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        boolean trusted = false;
        int i = 0;
        // If chain or pin is null, the loop never runs and the chain is rejected. Example: chain
        // [leaf, intermediate, root] with root pinned. Index 0 neither equals root nor is signed
        // by it, but the intermediate is a CA that signed the leaf, so i becomes 1. The
        // intermediate is signed by root, so the chain passes.
        while(chain != null && trustedCert != null) {
            if(i >= chain.length) {
                break;
            }

            // Each certificate visited must be inside its validity period; checkValidity throws
            // before any match is tried.
            chain[i].checkValidity();
            if(chain[i].equals(trustedCert) || isSignedBy(chain[i], trustedCert)) {
                trusted = true;
                break;
            }

            // The walk stops with rejection at the end of the chain, when the next certificate is
            // not a CA (basic constraints -1), or when it did not sign the current one.
            if(i + 1 >= chain.length || chain[i + 1].getBasicConstraints() < 0 || !isSignedBy(chain[i], chain[i + 1])) {
                break;
            }

            ++i;
        }

        if(trusted) {
            return;
        }

        throw new CertificateException("no trusted cert");
    }

    private static boolean isSignedBy(X509Certificate cert, X509Certificate issuer) {
        // The issuer name must match the issuer's subject before the signature is verified. Any
        // exception during verification counts as not signed.
        if(!cert.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
            return false;
        }
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        }
        catch(Exception e) {
            return false;
        }
    }

    @Override  // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
