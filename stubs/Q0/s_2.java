// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): HttpRequestInitializer; holds the client's real initializer.
package Q0;

import com.google.api.client.http.HttpRequestInitializer;

public class s_2 {
    public final HttpRequestInitializer initializer;

    public s_2(HttpRequestInitializer initializer) {
        this.initializer = initializer;
    }
}
