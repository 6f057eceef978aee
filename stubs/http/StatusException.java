// Stand-in: google-http-client's HttpResponseException (an HTTP error status) with the code as a field.
package http;

import java.io.IOException;

public class StatusException extends IOException {
    public final int statusCode;

    public StatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
