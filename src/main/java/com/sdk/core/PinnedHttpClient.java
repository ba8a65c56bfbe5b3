/*
 * Performs HTTPS GET requests that accept a server only through a certificate supplied as text,
 * either returning the body as a string or writing it to a file and returning its MD5 digest as
 * formatted by CryptoUtils.toHex. The constructor parses the certificate, registers a
 * PinnedSocketFactory built on it as the https scheme at the given port, adds a
 * HostHeaderInterceptor, and resolves the host to an address once. Each request then puts that
 * address in place of the URL's host. Both request methods print any exception and return null,
 * and they also return null for any status other than 200.
 */
package com.sdk.core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class PinnedHttpClient {
    HttpClient client;
    final String host;
    String hostAddress;
    final int port;

	/**
	 * If s does not parse as an X.509 certificate, the pin is null, and PinnedTrustManager then
	 * rejects every server chain.
	 */
	public PinnedHttpClient(String s, String hostname, int port) {
        this(parseCertificate(s), hostname, port);
    }

    private PinnedHttpClient(X509Certificate x509Certificate, String hostname, int port) {
        super();
        this.host = hostname;
        this.port = port;
        this.hostAddress = null;
        // If building the socket factory fails, the exception is only printed and client stays
        // null, so every later request fails inside its catch and returns null.
        try {
            PinnedSocketFactory pinnedSocketFactory = new PinnedSocketFactory(x509Certificate);
            // Hostname checking is switched off here, so whether a server is accepted rests only
            // on PinnedTrustManager's chain check against the pinned certificate.
            pinnedSocketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            // The port given here is the scheme's default, so it applies to any URL that names no
            // port.
            Scheme scheme = new Scheme("https", pinnedSocketFactory, port);
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 60000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            HttpConnectionParams.setTcpNoDelay(params, true);
            DefaultHttpClient httpClient = new DefaultHttpClient(params);
            httpClient.addRequestInterceptor(new HostHeaderInterceptor(this, hostname));
            this.client = httpClient;
            this.client.getConnectionManager().getSchemeRegistry().register(scheme);
            try {
                // Resolved only once; if the lookup fails, hostAddress stays null, and buildUri
                // passes that null on as the host.
                this.hostAddress = InetAddress.getByName(this.host).getHostAddress();
            }
            catch(UnknownHostException ex) {
                ex.printStackTrace();
            }
        }
        catch(KeyManagementException ex) {
            ex.printStackTrace();
        }
        catch(UnrecoverableKeyException ex) {
            ex.printStackTrace();
        }
        catch(NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        catch(KeyStoreException ex) {
            ex.printStackTrace();
        }
    }

    private static X509Certificate parseCertificate(String s) {
        ByteArrayInputStream stream = new ByteArrayInputStream(s.getBytes());

		try {
			return (X509Certificate)CertificateFactory.getInstance("X.509")
				.generateCertificate(stream);
        }
        catch(Exception exception) {
			// Any parse failure gives null instead of throwing, and the constructor uses that null
			// as the pin.
			return null;
        }
    }

    // swaps the host for the address resolved at construction
    private URI buildUri(String url)
        throws MalformedURLException, URISyntaxException {
        URL urlObj = new URL(url);
        return new URL(urlObj.getProtocol(), this.hostAddress, urlObj.getPort(), urlObj.getFile()).toURI();
    }

    public final String fetchText(String url) {
        try {
            HttpResponse resp = this.client.execute(new HttpGet(this.buildUri(url)));
            try {
                if(resp.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = resp.getEntity().getContent();
                    // Bytes are decoded with the platform default charset.
                    InputStreamReader reader = new InputStreamReader(inputStream);
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[64];
                    while(true) {
                        int cread = reader.read(buf);
                        if(cread == -1) {
                            break;
                        }
                        sb.append(buf, 0, cread);
                    }
					return sb.toString();
                }
            }
            finally {
                // Runs on every path after execute, including non-200 responses and read errors,
                // so the response content is consumed before the method returns.
                resp.getEntity().consumeContent();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams the body into file and feeds the same bytes into MD5 in one pass. It returns the
     * digest text only on status 200, and null otherwise or on any exception.
     */
    public final String downloadFile(String url, File file) {
        try {
            HttpResponse resp = this.client.execute(new HttpGet(this.buildUri(url)));
            try {
                if(resp.getStatusLine().getStatusCode() == 200) {
                    InputStream in = resp.getEntity().getContent();
                    FileOutputStream out = new FileOutputStream(file);
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    try {
                        byte[] buf = new byte[4096];
                        while(true) {
                            int cread = in.read(buf);
                            if(cread == -1) {
                                break;
                            }
                            out.write(buf, 0, cread);
                            // The digest is updated with exactly the bytes just written, so it
                            // matches the file contents.
                            digest.update(buf, 0, cread);
                        }
                    } finally {
                        // The file is closed even if a read or write throws; that exception then
                        // reaches the outer catch, and the method returns null.
                        out.close();
                    }
                    return CryptoUtils.toHex(digest.digest());
				}
            } finally {
                resp.getEntity().consumeContent();
			}
        }
        catch(Exception e) {
			e.printStackTrace();
        }
		return null;
    }
}
