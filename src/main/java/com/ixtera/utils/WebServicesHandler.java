/*
 * Provides two network helpers. ConvertToJson builds a JSON object from the six fields of a
 * RateUsBean. GetJSonByOkHttp performs a blocking HTTP GET with fixed headers and returns the
 * response body as text, or null if an I/O error occurs.
 */
package com.ixtera.utils;

import com.ixtera.AppRate;
import com.ixtera.bean.RateUsBean;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesHandler {

    /**
     * If put throws, the partly filled object is still returned; org.json's put with a null value
     * removes the key rather than storing null.
     */
    public static JSONObject ConvertToJson(RateUsBean bean) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("email_to", bean.getEmail_to());
            jsonObject.put("email_from", bean.getEmail_from());
            jsonObject.put("title", bean.getTitle());
            jsonObject.put("selected_option", bean.getSelected_option());
            jsonObject.put("feedback", bean.getFeedback());
            jsonObject.put("app_name", bean.getApp_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * params is appended to APIUrl with no separator, so it must carry any "?" or path segment
     * itself. Each call creates a new client limited to HTTP/1.1, with 120-second connect and read
     * timeouts.
     */
    public String GetJSonByOkHttp(String APIUrl, String params) {
        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        client.setConnectTimeout(120, TimeUnit.SECONDS);
        client.setReadTimeout(120, TimeUnit.SECONDS);
        String url = APIUrl + params;
        String msg = "";
        Response response = null;
        try {
            Request request = null;
            request = new Request.Builder()
                    .url(url)
                    .header("Accept", "text/json")
                    .header("X-Api-Version", "1.0")
                    .header("X-App-Version", AppRate.appVersion + "")
                    .build();
            // execute blocks until the response arrives and does not throw on non-2xx statuses, so
            // an error page body is returned as the result.
            response = client.newCall(request).execute();
            msg = response.body().string();
            if (response.body() != null) {
                response.body().close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A null result marks a transport failure, which callers can tell apart from an empty
            // body "".
            return null;
        }
        return msg;
    }


}
