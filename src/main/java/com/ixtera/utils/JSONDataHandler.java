/*
 * Parses a JSON array of app entries into MoreAppInfoBean objects. It keeps only entries whose
 * store name matches the bundle's store name or "Others", and whose title differs from the current
 * app's title. A malformed top-level array returns null. A malformed entry shows a toast on the UI
 * thread and also returns null, so entries already parsed are discarded.
 */
package com.ixtera.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.LorneTia.Beans.MoreAppInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONDataHandler {

    /**
     * If a bundle key is missing, getString returns null and equalsIgnoreCase(null) is false. With
     * no PLAY_STORE_NAME, only "Others" entries pass; with no APP_TITLE, no entry is excluded by
     * title.
     */
    public static ArrayList<MoreAppInfoBean> MoreAppsInfoJsonData(String result, final Activity c, Bundle bundleObj) {
        String playStoreName = bundleObj.getString(BundleKey.PLAY_STORE_NAME);
        String appTitle = bundleObj.getString(BundleKey.APP_TITLE);
        JSONArray contacts = null;
        try {
            contacts = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<MoreAppInfoBean> moreAppInfoList = new ArrayList<MoreAppInfoBean>();
        for (int i = 0; i < contacts.length(); i++) {
            try {
                JSONObject object = contacts.getJSONObject(i);
                // Every one of these seven fields is required, because getInt and getString throw
                // JSONException when a key is absent, and that aborts the whole parse.
                int Id = object.getInt("Id");
                String Title = object.getString("Title");
                String Description = object.getString("Description");
                String IconUrl = object.getString("IconUrl");
                String Uri = object.getString("Uri");
                String AppStoreUrl = object.getString("AppStoreUrl");
                String AppStoreName = object.getString("AppStoreName");
                // The match ignores case: a bundle store name "google" accepts an entry named
                // "Google", while an entry named "Amazon" is dropped.
                if (AppStoreName.equalsIgnoreCase(playStoreName) || AppStoreName.equalsIgnoreCase("Others")) {
                    if (!Title.equalsIgnoreCase(appTitle)) {
                        MoreAppInfoBean bean = new MoreAppInfoBean();
                        bean.setId(Id);
                        bean.setTitle(Title);
                        bean.setDescription(Description);
                        bean.setAppIconURL(IconUrl);
                        bean.setApp_URI(Uri);
                        bean.setHttp_Url(AppStoreUrl);
                        bean.setAppStoreName(AppStoreName);
                        moreAppInfoList.add(bean);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // runOnUiThread posts the toast to the UI thread, so it is shown even when parsing
                // runs on a background thread.
                c.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(c, "Network not available Please try it later", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }

        }
        return moreAppInfoList;
    }

}
