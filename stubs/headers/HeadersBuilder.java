// Stand-in: OkHttp's Headers.Builder under an invented name; delegates to the served OkHttp 2 one.
package headers;

import com.squareup.okhttp.Headers;

public class HeadersBuilder {
    public final Headers.Builder builder = new Headers.Builder();

    public HeadersBuilder set(String name, String value) {
        builder.set(name, value);
        return this;
    }

    public Headers build() {
        return builder.build();
    }
}
