// Stand-in: google-http-client's HttpResponse as BackupUtils uses it; delegates to the real response.
package http;

import com.google.api.client.http.HttpResponse;

import java.io.IOException;

public class ServerResponse {
    public final HttpResponse response;

    public ServerResponse(HttpResponse response) {
        this.response = response;
    }

    public Object parseAs(Class type) throws IOException {
        return response.parseAs(type);
    }

    public void disconnect() throws IOException {
        response.disconnect();
    }
}
