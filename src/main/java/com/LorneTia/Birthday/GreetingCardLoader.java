/*
 * Loads greeting cards in two passes, each run by a separate instance of this Runnable chosen by
 * its phase. Phase 0 fetches JSON text through AppUtils.fetchJson and, unless its thread was
 * interrupted, posts a phase-1 instance to the fragment's handler. Phase 1 acts only if the
 * fragment's screen is ready and its request id, cards container and selected event type still
 * equal the values carried from phase 0. It then parses the cards, filters them through
 * SendWishesFragment.filterCards, caches them in preferences with the current date and renders
 * them.
 */
package com.LorneTia.Birthday;

import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.LorneTia.Beans.CardsBean;
import com.LorneTia.Util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GreetingCardLoader implements Runnable {
    public final SendWishesFragment fragment;
    /**
     * In phase 0 this is the argument passed to AppUtils.fetchJson; in phase 1 it is the event
     * type compared with selectedEventType and used to pick the cache key.
     */
    public final String cardType;
    public final int requestCode;
    public final LinearLayout container;
    /**
     * In phase 0 this holds the value handed on to phase 1 as cardType; in phase 1 it holds the
     * fetched text, or null when the fetch failed.
     */
    public final String json;
    // 0 loads the card list off the main thread, 1 applies the loaded list
    public final int phase;

    public GreetingCardLoader(SendWishesFragment fragment, String cardType, String json, int requestCode, LinearLayout container) {
        this.phase = 0;
        this.fragment = fragment;
        this.cardType = cardType;
        this.json = json;
        this.requestCode = requestCode;
        this.container = container;
    }

    /**
     * Differs from the other constructor only in parameter order, which is what selects phase 1 at
     * the call site.
     */
    public GreetingCardLoader(SendWishesFragment fragment, String cardType, int requestCode, LinearLayout container, String json) {
        this.phase = 1;
        this.fragment = fragment;
        this.cardType = cardType;
        this.requestCode = requestCode;
        this.container = container;
        this.json = json;
    }

    @Override
    public void run() {
        switch (this.phase) {
            case 0: {
                String str = this.cardType;
                SendWishesFragment sendWishesFragment = this.fragment;
                String strD = null;
                try {
                    // A RuntimeException leaves strD null; phase 1 then clears pendingRequest but
                    // parses, caches and renders nothing.
                    strD = AppUtils.fetchJson(str);
                } catch (RuntimeException e) {
                    Log.w("SendWishes", "Unable to load greeting cards", e);
                }
                // An interrupted loader posts nothing, so a cancelled load never reaches the
                // fragment.
                if (!Thread.currentThread().isInterrupted()) {
                    sendWishesFragment.handler.post(new GreetingCardLoader(sendWishesFragment, this.json, this.requestCode, this.container, strD));
                }
                return;
            }
            default: {
                SendWishesFragment sendWishesFragment2 = this.fragment;
                // Any mismatch drops this result without clearing pendingRequest or touching the
                // cached cards.
                if (sendWishesFragment2.isScreenReady() && this.requestCode == sendWishesFragment2.requestId && this.container == sendWishesFragment2.cardsContainer && this.cardType.equals(sendWishesFragment2.selectedEventType)) {
                    sendWishesFragment2.pendingRequest = null;
                    sendWishesFragment2.getContext();
                    ArrayList list = null;
                    String str2 = this.json;
                    JSONArray jSONArray = null;
                    if (str2 != null) {
                        try {
                            jSONArray = new JSONArray(str2);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (jSONArray != null) {
                        ArrayList<CardsBean> arrayList = new ArrayList<>();
                        // Entries that are not objects, or whose LargeImageUrl is not a string or
                        // normalizes to empty, are skipped. Id defaults to 0, a non-string
                        // SmallImageUrl becomes "", and negative thumbnail sizes clamp to 0, so a
                        // SmallImageWidth of -5 stores 0.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                            if (jSONObjectOptJSONObject != null) {
                                Object objOpt = jSONObjectOptJSONObject.opt("LargeImageUrl");
                                if (objOpt instanceof String) {
                                    String strNormalizeImageUrl = CardsBean.normalizeImageUrl((String) objOpt);
                                    if (!strNormalizeImageUrl.isEmpty()) {
                                        CardsBean cardsBean = new CardsBean();
                                        cardsBean.setId(jSONObjectOptJSONObject.optInt("Id", 0));
                                        cardsBean.setOrignalImageUrl(strNormalizeImageUrl);
                                        Object objOpt2 = jSONObjectOptJSONObject.opt("SmallImageUrl");
                                        cardsBean.setThumbImageUrl(objOpt2 instanceof String ? (String) objOpt2 : "");
                                        cardsBean.setThumbImageWidth(Math.max(0, jSONObjectOptJSONObject.optInt("SmallImageWidth", 0)));
                                        cardsBean.setThumbImageHeight(Math.max(0, jSONObjectOptJSONObject.optInt("SmallImageHeight", 0)));
                                        arrayList.add(cardsBean);
                                    }
                                }
                            }
                        }
                        list = arrayList;
                    }
                    // An empty array "[]" still yields an empty list, which is filtered, cached
                    // and rendered.
                    if (list != null) {
                        sendWishesFragment2.cards = SendWishesFragment.filterCards(list);
                        String cacheKey = "FBCardList";
                        // "anniversary" in any case caches under AnniversaryCardList and every
                        // other type under FBCardList, each with an UpdatedOn companion key such
                        // as FBCardListUpdatedOn.
                        if ("anniversary".equalsIgnoreCase(this.cardType)) {
                            cacheKey = "AnniversaryCardList";
                        }
                        try {
                            // A serialization failure is only logged; the cards are rendered
                            // either way.
                            sendWishesFragment2.prefs.edit().putString(cacheKey, AppUtils.serializeObject(sendWishesFragment2.cards)).putString(cacheKey + "UpdatedOn", SendWishesFragment.getCurrentDate()).apply();
                        } catch (IOException e3) {
                            Log.w("SendWishes", "Unable to cache greeting cards", e3);
                        }
                        sendWishesFragment2.renderCards(sendWishesFragment2.cards);
                    }
                }
            }
        }
    }
}
