/*
 * Wraps a TLS context whose only trust manager is a PinnedTrustManager inside the Apache SSL
 * socket factory, so sockets made for the https scheme check servers against the pinned
 * certificate. Both socket-creating overrides draw from this context, not from the parent's.
 */
package com.sdk.core;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class PinnedSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    PinnedSocketFactory(X509Certificate x509Certificate) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The parent gets no truststore; the overrides below do not use the parent's context.
        super((KeyStore) null);
        this.sslContext = SSLContext.getInstance("TLS");
        this.sslContext.init(null, new TrustManager[] { new PinnedTrustManager(x509Certificate) }, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String s, int i, boolean flag) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, s, i, flag);
    }
}
