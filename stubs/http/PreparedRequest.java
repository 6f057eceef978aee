// Stand-in: google-http-client's HttpRequest with the timeouts and retries as public fields; execute()
// applies them and runs the real request. A non-2xx answer becomes StatusException.
package http;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponseException;

import java.io.IOException;

public class PreparedRequest {
    public final HttpRequest request;
    public int connectTimeout;
    public int readTimeout;
    public int retryCount;

    public PreparedRequest(HttpRequest request) {
        this.request = request;
        this.connectTimeout = request.getConnectTimeout();
        this.readTimeout = request.getReadTimeout();
        this.retryCount = request.getNumberOfRetries();
    }

    public ServerResponse execute() throws IOException {
        request.setConnectTimeout(connectTimeout);
        request.setReadTimeout(readTimeout);
        request.setNumberOfRetries(retryCount);
        try {
            return new ServerResponse(request.execute());
        } catch (HttpResponseException e) {
            throw new StatusException(e.getStatusCode(), e.getMessage());
        }
    }
}
