// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): HttpTransport; holds the client's real transport.
package w3;

import com.google.api.client.http.HttpTransport;

public class n_2 {
    public final HttpTransport transport;

    public n_2(HttpTransport transport) {
        this.transport = transport;
    }
}
