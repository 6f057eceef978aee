// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package requests;

import results.ResultData;

public class RequestProcessor {
    public static void handleRequest(RequestProcessor processor, Request request, Object callback) {
    }

    public static void handleResult(RequestProcessor processor, ResultData result, ResultCallback callback) {
    }
}
