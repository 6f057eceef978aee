package com.LorneTia.Util;

import android.os.Bundle;
import android.util.Log;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP helper (OkHttp 2): blocking GET and JSON POST, so call it off the main thread.
 * <p>
 * Setting: when the Java system property {@code reminder.server} holds a base URL such as
 * "http://127.0.0.1:8080", the scheme and host of every request URL are replaced by it (path
 * and query are kept), so the backend and content hosts the code names can be served locally.
 */
public class WebServicesHandler {

    public static final String SERVER_PROPERTY = "reminder.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The URL a request really goes to: unchanged unless {@link #SERVER_PROPERTY} is set.
     */
    public static String resolve(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (base == null || base.isEmpty() || parsed == null) return url;
        String query = parsed.encodedQuery();
        return base.replaceAll("/+$", "") + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    private static OkHttpClient client() {
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        client.setConnectTimeout(120, TimeUnit.SECONDS);
        client.setReadTimeout(120, TimeUnit.SECONDS);
        return client;
    }

    private static Request.Builder request(String url, String appVersion) {
        return new Request.Builder()
                .url(resolve(url))
                .header("Accept", "text/json")
                .header("X-Api-Version", "1.0")
                .header("X-App-Version", appVersion == null ? "" : appVersion);
    }

    /**
     * GET of APIUrl + params (params already encoded). Returns the body, or null on an IO failure.
     */
    public static String GetJSonByOkHttp(String APIUrl, String params) {
        try {
            Response response = client().newCall(request(APIUrl + params, null).build()).execute();
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            Log.w("WebServicesHandler", "GET failed: " + e);
            return null;
        }
    }

    public String getJSONFromUrl(String url) {
        return GetJSonByOkHttp(url, "");
    }

    /**
     * POSTs the JSON body. The Bundle holds RESPONSE_IS_SUCCESSFULL (HTTP 2xx), RESPONSE_RESULT
     * (the body) and RESPONSE_CODE (the HTTP status). Null when no response arrived: the callers
     * then show their "try again" message.
     */
    public Bundle PostJSonByOkHttp(String url, String json, String appVersion) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL, false);
        try {
            Request request = request(url, appVersion).post(RequestBody.create(JSON, json == null ? "" : json)).build();
            Response response = client().newCall(request).execute();
            bundle.putBoolean(BundleKeys.RESPONSE_IS_SUCCESSFULL, response.isSuccessful());
            bundle.putInt(BundleKeys.RESPONSE_CODE, response.code());
            bundle.putString(BundleKeys.RESPONSE_RESULT, response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            Log.w("WebServicesHandler", "POST failed: " + e);
            return null;
        }
        return bundle;
    }

    /**
     * The HTTP status of the POST as text ("200"), or null when no response arrived.
     */
    public String PostJSonAndReturnResponseCode(String url, String json, String appVersion) {
        Bundle bundle = PostJSonByOkHttp(url, json, appVersion);
        return bundle != null && bundle.containsKey(BundleKeys.RESPONSE_CODE) ? String.valueOf(bundle.getInt(BundleKeys.RESPONSE_CODE)) : null;
    }
}
