// Stand-in: obfuscated Google API client / Drive type on the Drive backup path (google-api-services-drive): MediaHttpUploader (holds the media content).
package t3;

import com.google.api.client.http.AbstractInputStreamContent;

public class a_2 {
    public final AbstractInputStreamContent content;
    /** HTTP method */
    public String g;
    /** metadata */
    public y3.a_2 d;

    public a_2(AbstractInputStreamContent content, Object transport, Object initializer) {
        this.content = content;
    }
}
