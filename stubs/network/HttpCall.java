// Stand-in: an OkHttp call under an invented name; runs the request on the served OkHttp 2 client.
// The URL goes through WebServicesHandler.resolve, so the local-server setting applies here too.
package network;

import com.LorneTia.Util.WebServicesHandler;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpCall {
    public final Call call;

    public HttpCall(ClientBuilder builder, Request request) {
        com.squareup.okhttp.Request real = request.request;
        call = builder.client.newCall(real.newBuilder().url(WebServicesHandler.resolve(real.urlString())).build());
    }

    /** Blocking: the response body, or an IOException for a failed or unsuccessful call. */
    public String execute() throws IOException {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body().string();
    }

    public void cancel() {
        call.cancel();
    }
}
