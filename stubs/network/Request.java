// Stand-in: an OkHttp request under an invented name; holds the served OkHttp 2 request.
package network;

public class Request {
    public final com.squareup.okhttp.Request request;

    public Request(com.squareup.okhttp.Request request) {
        this.request = request;
    }
}
