// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): DriveRequest.
package C3;

import java.io.IOException;

public class g_2 {
    public final f_2 drive;
    /** the client (request factory view) */
    public final f_2.Client a;
    /** HTTP method */
    public final String b;
    /** metadata content */
    public y3.a_2 d;
    /** media uploader */
    public t3.a_2 g;
    protected String fields;

    public g_2(f_2 drive, String method) {
        this.drive = drive;
        this.a = drive.a;
        this.b = method;
    }

    /** setFields */
    public g_2 i(String fields) {
        this.fields = fields;
        return this;
    }

    /** execute() */
    public Object c() throws IOException {
        throw new UnsupportedOperationException("request " + b);
    }
}
