package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Stand-in for the platform's legacy AndroidHttpClient, which the SDK that the build compiles against no
 * longer holds: newInstance gives an Apache HttpClient that sends the given user agent.
 */
public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    public static HttpClient newInstance(String userAgent) {
        return HttpClientBuilder.create().setUserAgent(userAgent).build();
    }
}
