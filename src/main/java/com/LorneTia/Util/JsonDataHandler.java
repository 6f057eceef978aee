/*
 * Parses JSON text into the app's beans and small results: alarm-issue FAQ entries, e-card lists,
 * other app listings, a task share id bundle and a profile id. Each static method works alone on
 * its string argument and reads fixed key names. On bad input it prints the stack trace and falls
 * back to null, a partial list or a default value, depending on the method. Callers therefore must
 * handle a null list, and for EventsEcardJsonData and MoreAppsInfoJsonData a list cut short at the
 * first malformed entry.
 */
package com.LorneTia.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.LorneTia.Beans.AlarmIssueFAQBean;
import com.LorneTia.Beans.BirthdayCardsBean;
import com.LorneTia.Beans.CardsBean;
import com.LorneTia.Beans.MoreAppInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataHandler {

    /**
     * Expects a top-level array of objects, each with brand and help. Any JSONException, from a
     * non-array input or a missing key, replaces the list with null, so entries parsed before the
     * bad one are dropped and the caller gets all or nothing. An empty array gives an empty list.
     */
    public static ArrayList<AlarmIssueFAQBean> AlarmIssueFAQJsonData(String data) {

        JSONArray mJsonArray;
        ArrayList<AlarmIssueFAQBean> mArrayList_CardsBean = new ArrayList();



        try {
            mJsonArray = new JSONArray(data);

            for (int i = 0; i < mJsonArray.length(); i++) {

                JSONObject Mobj = mJsonArray.getJSONObject(i);

                String brand = Mobj.getString("brand");
                String help = Mobj.getString("help");

                AlarmIssueFAQBean Obj = new AlarmIssueFAQBean();
                Obj.setBrand(brand);
                Obj.setHelp(help);


                mArrayList_CardsBean.add(Obj);
            }



        } catch (JSONException e) {
            e.printStackTrace();
            mArrayList_CardsBean = null;
        }

        return mArrayList_CardsBean;
    }



    public static ArrayList<BirthdayCardsBean> BithdayEcardJsonData(String data, Activity activity) {
        // Same card list as EventsEcardJsonData; the large image is the card sent, the small
        // image's size the thumbnail size. null when data is missing or not a card array.
        if (data == null) return null;
        try {
            JSONArray array = new JSONArray(data);
            ArrayList<BirthdayCardsBean> cards = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject card = array.getJSONObject(i);
                BirthdayCardsBean bean = new BirthdayCardsBean();
                // Id and LargeImageUrl are required, so a card missing either drops the whole
                // list. optInt gives 0 for an absent or non-numeric size and turns a numeric
                // string such as "120" into 120.
                bean.setId(card.getInt("Id"));
                bean.setCardurl(card.getString("LargeImageUrl"));
                bean.setHeight(card.optInt("SmallImageHeight"));
                bean.setWidth(card.optInt("SmallImageWidth"));
                cards.add(bean);
            }
            return cards;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs in two stages. A null or unparseable data string leaves mJsonArray null, and the method
     * returns null. Otherwise entries are added in order until one fails, and the cards added
     * before it are still returned.
     */
    public static ArrayList<CardsBean> EventsEcardJsonData(String data, Context _context) {

        JSONArray mJsonArray = null;
        ArrayList<CardsBean> mArrayList_CardsBean = null;


        if (data != null){
            try {
                mJsonArray = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
                mJsonArray=null;
            }

        }


        if(mJsonArray != null) {

            try {
                mArrayList_CardsBean = new ArrayList();

                for (int i = 0; i < mJsonArray.length(); i++) {

                    JSONObject Mobj = mJsonArray.getJSONObject(i);

                    int res_id = Mobj.getInt("Id");
                    String imageurl = Mobj.getString("LargeImageUrl");
                    String thumimageurl = Mobj.getString("SmallImageUrl");
                    // Sizes are read as strings, with getString also turning a JSON number into
                    // its text. An empty size is replaced by 0 before Integer.parseInt. A
                    // non-integer text such as 12.5 throws NumberFormatException, which is not a
                    // JSONException and so passes out of the method.
                    String thumImgHeight = Mobj.getString("SmallImageHeight");
                    String thumImgWidth = Mobj.getString("SmallImageWidth");

                    if(thumImgHeight.equalsIgnoreCase("")){
                        thumImgHeight="0";
                    }
                    if(thumImgWidth.equalsIgnoreCase("")){
                        thumImgWidth="0";
                    }
                    CardsBean Obj = new CardsBean();
                    Obj.setId(res_id);
                    Obj.setOrignalImageUrl(imageurl);
                    Obj.setThumbImageUrl(thumimageurl);
                    Obj.setThumbImageWidth(Integer.parseInt(thumImgWidth));
                    Obj.setThumbImageHeight(Integer.parseInt(thumImgHeight));

                    mArrayList_CardsBean.add(Obj);
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return mArrayList_CardsBean;
    }

    public static ArrayList<MoreAppInfoBean> MoreAppsInfoJsonData(String data,Activity activity) {

        JSONArray mJsonArray = null;
        ArrayList<MoreAppInfoBean> mArrayList_MoreAppsBean = null;

        try {
            mJsonArray = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonArray = null;
        }

        if(mJsonArray != null) {

            try {
                mArrayList_MoreAppsBean = new ArrayList();

                for (int i = 0; i < mJsonArray.length(); i++) {

                    JSONObject Mobj = mJsonArray.getJSONObject(i);

                    // Title is read before the other keys, so an entry titled To Do Reminder, in
                    // any case, is skipped even if its other fields are missing.
                    String res_title = Mobj.getString("Title");

                    if(res_title.equalsIgnoreCase("To Do Reminder")){
                        continue;
                    }
                    int res_id = Mobj.getInt("Id");
                    String description = Mobj.getString("Description");
                    String icon_url = Mobj.getString("IconUrl");
                    String app_uri = Mobj.getString("Uri");
                    String http_link = Mobj.getString("AppStoreUrl");
                    String app_store = Mobj.getString("AppStoreName");
                    // Only GooglePlay or Others listings, case ignored, are kept. An entry from
                    // another store is still read in full, so a missing key there also ends the
                    // loop, leaving the list with the apps added so far.
                    if(app_store.equalsIgnoreCase("GooglePlay")||app_store.equalsIgnoreCase("Others")) {
                        MoreAppInfoBean Obj = new MoreAppInfoBean();
                        Obj.setId(res_id);
                        Obj.setTitle(res_title);
                        Obj.setDescription(description);
                        Obj.setAppIconURL(icon_url);
                        Obj.setApp_URI(app_uri);
                        Obj.setHttp_Url(http_link);
                        Obj.setAppStoreName(app_store);
                        mArrayList_MoreAppsBean.add(Obj);
                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return mArrayList_MoreAppsBean;
    }

    /**
     * Returns null if parsing the response throws NullPointerException or JSONException. It also
     * returns null when TaskShareId or ShareStatus is missing, because the Bundle is created only
     * after both reads succeed, so a half-filled Bundle is never returned.
     */
    public static Bundle ParseTaskShareIdJSON(String response){
        Bundle bundle=null;
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        }  catch(NullPointerException e) {
            e.printStackTrace();
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
            return bundle;
        }

        try {
            String TaskShareId = json.getString("TaskShareId");
            int ShareStatus = json.getInt("ShareStatus");
            bundle = new Bundle();
            bundle.putString("TaskShareId",TaskShareId);
            bundle.putInt("ShareStatus",ShareStatus);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return bundle;

    }

    public static String PostJsonUserInfoDataHandler(String response){

        JSONObject json = null;
        // The default 0 comes back when parsing fails and also when ProfileId is absent, since the
        // failed getString leaves profileId unchanged; a caller can't tell either case from a real
        // id of 0.
        String profileId = "0";
        try {
            json = new JSONObject(response);
        }  catch(NullPointerException e) {
            e.printStackTrace();
            return profileId;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return profileId;
        }

        try {
            profileId = json.getString("ProfileId");

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return profileId;
    }
}
