// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): HttpRequestFactory.
package Q0;

import com.google.api.client.http.HttpRequestFactory;

public class l_2 {
    public final HttpRequestFactory factory;
    /** transport */
    public final Object b;
    /** initializer */
    public final Object c;

    public l_2(HttpRequestFactory factory) {
        this.factory = factory;
        this.b = new w3.n_2(factory.getTransport());
        this.c = new s_2(factory.getInitializer());
    }
}
