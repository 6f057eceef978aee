// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): the Drive client; wraps a real Drive.
package C3;

import com.google.api.client.http.HttpRequestFactory;
import com.google.api.services.drive.Drive;

public class f_2 {
    /** the client's request factory view */
    public static final class Client {
        public final Q0.l_2 a;

        Client(HttpRequestFactory factory) {
            this.a = new Q0.l_2(factory);
        }
    }

    public final Drive drive;
    /** service path, e.g. "drive/v3/" */
    public final String c;
    public final Client a;

    public f_2(Drive drive) {
        this.drive = drive;
        this.c = drive.getServicePath();
        this.a = new Client(drive.getRequestFactory());
    }
}
