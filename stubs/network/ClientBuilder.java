// Stand-in: the OkHttp client builder as the more-apps screen sets it up (timeouts in seconds); thin wrapper
// over the served OkHttp 2 client.
package network;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class ClientBuilder {
    public final OkHttpClient client = new OkHttpClient();

    public void setConnectTimeout(long seconds) {
        client.setConnectTimeout(seconds, TimeUnit.SECONDS);
    }

    public void setReadTimeout(long seconds) {
        client.setReadTimeout(seconds, TimeUnit.SECONDS);
    }
}
