// Stand-in: OkHttp's Request.Builder as the more-apps screen uses it (url, public headers, build);
// builds the served OkHttp 2 request.
package http;

import headers.HeadersBuilder;
import network.Request;

public class RequestBuilder {
    public final Object headers = new HeadersBuilder();
    private String url;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public Request build() {
        return new Request(new com.squareup.okhttp.Request.Builder()
                .url(url)
                .headers(((HeadersBuilder) headers).build())
                .build());
    }
}
