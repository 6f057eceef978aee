/*
 * Shows a screen for sending birthday or anniversary wishes: the user picks an event type, chooses
 * a greeting card image from a horizontal list and types or dictates a message, then shares the
 * text through the system chooser. The card list is first read from a cached serialized list in
 * SharedPreferences and drawn at once. A GreetingCardLoader task is started only when the cache is
 * empty or was not updated today. The lifecycle methods, loadCards and isScreenReady share
 * requestId, pendingRequest and the view fields, so any background work that outlives the view
 * finds isScreenReady false and its captured id out of date.
 */
package com.LorneTia.Birthday;

import app.alarm.dialogs.ViewClickListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.P_2;
import androidx.fragment.app.V_2;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.CardsBean;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.ReminderUtil;
import com.google.android.gms.internal.play_billing.m1_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import r4.A_2;

/**
 * Click handling for the speech button, both event toggles and the edit-name button goes through
 * onClick, which switches on the view id.
 */
public class SendWishesFragment extends Fragment implements View.OnClickListener {
    public navigation.ActionListener listener;
    public TextView emptyText;
    public androidx.appcompat.app.AlertDialog progressDialog = null;
    public SharedPreferences prefs;
    /**
     * Contact name read from the arguments in onCreateView; it defaults to an empty string, so
     * onViewCreated can call equalsIgnoreCase on it without a null check.
     */
    public String name = "";
    /**
     * Never null once onCreateView has run, because a missing arguments bundle is replaced with an
     * empty one. The toggle clicks write event_type into it, and it is passed on to
     * TemplateDialogFragment.
     */
    public Bundle arguments;
    public TextView birthdayButton;
    public TextView anniversaryButton;
    public RelativeLayout messageContainer;
    public LinearLayout cardsContainer;
    public TextView editNameButton;
    public EditText messageEdit;
    public ImageView speechButton;
    public String cardId;
    /**
     * Event type from the arguments, empty when none was given; it decides which of
     * messageContainer and emptyText is shown.
     */
    public String eventType;
    /**
     * Set to true just before the share chooser is launched.
     */
    public Boolean shareStarted = false;
    /**
     * Filtered card list for the current event type; loadCards replaces it with an empty list
     * whenever the cache cannot be read.
     */
    public ArrayList cards;
    /**
     * Normalized original-image URL of the selected card; it is empty when no card is selected,
     * and then the share text carries no card link.
     */
    public String selectedImageUrl = "";
    public DisplayMetrics metrics = null;
    /**
     * Always "birthday" or "anniversary" after loadCards has run, because loadCards maps any other
     * value to "birthday".
     */
    public String selectedEventType = "";
    /**
     * Counter that loadCards and onDestroyView increase; each load captures its own value, so a
     * later load or the view's teardown leaves any older captured id no longer equal to this
     * field.
     */
    public int requestId;
    /**
     * Future of the card fetch still in flight, if any; it is cancelled before a new load starts
     * and when the view is destroyed.
     */
    public Future pendingRequest;
    /**
     * Only cleared here, in loadCards and onDestroyView, to drop any callbacks still queued on the
     * main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final e.c_2 shareLauncher = new e.c_2(registerForActivityResult(new P_2(3), new SpeechResultListener(this, 0)));
    public final e.c_2 speechLauncher = new e.c_2(registerForActivityResult(new P_2(3), new SpeechResultListener(this, 1)));
    public View rootView;

    /**
     * Builds today's date as year-month-day with no zero padding, adding 1 to the stored month;
     * loadCards compares it by exact string equality with the stored UpdatedOn value.
     */
    public static String getCurrentDate() {
        BaseBundle currentDateTimeBundle = ReminderUtil.getCurrentDateTimeBundle();
        int year = currentDateTimeBundle.getInt("CurrentYear");
        int month = currentDateTimeBundle.getInt("CurrentMonth");
        int day = currentDateTimeBundle.getInt("CurrentDay");
        return year + "-" + (month + 1) + "-" + day;
    }

    /**
     * Returns a new list holding only CardsBean entries that have a non-empty original image URL.
     * Null or non-list input yields an empty list, and other element types are skipped rather than
     * failing.
     */
    public static ArrayList filterCards(Object object) {
        ArrayList filtered = new ArrayList();
        if (object instanceof ArrayList) {
            ArrayList greetingCards = (ArrayList) object;
            for (Object obj : greetingCards) {
                if (!(obj instanceof CardsBean)) {
                    continue;
                }
                CardsBean card = (CardsBean) obj;
                if (card.getOrignalImageUrl()
                        .isEmpty()) {
                    continue;
                }
                card.setOrignalImageUrl(card.getOrignalImageUrl());
                card.setThumbImageUrl(card.getThumbImageUrl());
                filtered.add(card);
            }
        }
        return filtered;
    }

    /**
     * Rebuilds cardsContainer from the list, one card layout per bean whose normalized original
     * URL is not empty, and auto-selects the first card added. Sizes are in dp scaled by display
     * density; for example, at density 2.0 the image height is 320 px, the padding is 12 px per
     * side so the image row is 344 px tall, and the end margin is 24 px.
     */
    public final void renderCards(ArrayList list) {
        String thumbImageUrl;
        if (!isScreenReady()) {
            return;
        }
        // Clearing also resets selectedImageUrl, so the selection always comes from the first card
        // of the new list.
        clearCards();
        int imageSize = Math.max(1, Math.round(getResources().getDisplayMetrics().density * 160.0f));
        for (CardsBean bean : (ArrayList<CardsBean>) list) {
            Context context = requireContext();
            thumbImageUrl = bean.getThumbImageUrl();
            String imageUrl = CardsBean.normalizeImageUrl(bean.getOrignalImageUrl());
            LinearLayout linearLayout = null;
            // Readiness is checked again for each card because the view may be torn down while the
            // loop runs.
            if (isScreenReady() && !imageUrl.isEmpty()) {
                LinearLayout container = cardsContainer;
                linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setBackgroundResource(2131231236);
                linearLayout.setClipToOutline(true);
                linearLayout.setFocusable(true);
                linearLayout.setContentDescription(getString(2131886416));
                int cardMargin = Math.round(getResources()
                        .getDisplayMetrics().density * 12.0f);
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-2, -2);
                cardParams.setMarginEnd(cardMargin);
                linearLayout.setLayoutParams(cardParams);
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int cardImagePadding = Math.round(getResources()
                        .getDisplayMetrics().density * 6.0f);
                imageView.setPadding(cardImagePadding, cardImagePadding, cardImagePadding, cardImagePadding);
                int cardImageHeight = Math.max(1, imageSize);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, cardImageHeight + (cardImagePadding * 2));
                // The card layout is tagged with the normalized original URL, which becomes
                // selectedImageUrl and ends up in the share text; the thumbnail URL is used only
                // for display.
                String targetTag = imageUrl;
                imageView.setLayoutParams(imageParams);
                String thumbUrl = CardsBean.normalizeImageUrl(thumbImageUrl);
                A_2 requestCreator = r4.u_2.e()
                        .g(thumbUrl.isEmpty() ? null : thumbUrl);
                requestCreator.b(2131230925);
                requestCreator.b.a(0, cardImageHeight);
                requestCreator.a(imageView, null);
                linearLayout.setTag(targetTag);
                linearLayout.addView(imageView);
                // Only the first card actually added gets selected, so cards skipped for an empty
                // URL never count as first.
                if (container.getChildCount() == 0) {
                    selectedImageUrl = targetTag;
                    linearLayout.setSelected(true);
                }
                // The click listener is given the container, so a selection can be changed across
                // all sibling cards.
                linearLayout.setOnClickListener(new ViewClickListener(this, 3, container));
            }
            if (linearLayout != null) {
                cardsContainer.addView(linearLayout);
            }
        }
    }

    /**
     * True only while the fragment is attached to a live activity and its current view is the one
     * inflated in onCreateView. After onDestroyView nulls rootView, this check fails, which stops
     * late callbacks from touching released views.
     */
    public final boolean isScreenReady() {
        Activity activity = getActivity();
        if (isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed() && getView() != null && getView() == rootView && cardsContainer != null) {
            return true;
        }
        return false;
    }

    /**
     * Detaches click listeners from every card and from the image inside it before removing all
     * children. It returns early when the container is already null, which is why onDestroyView
     * calls it before nulling the field.
     */
    public final void clearCards() {
        selectedImageUrl = "";
        if (cardsContainer == null) {
            return;
        }
        for (int i = 0; i < cardsContainer.getChildCount(); i = i + 1) {
            View child = cardsContainer.getChildAt(i);
            child.setOnClickListener(null);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int childIndex = 0; childIndex < group.getChildCount(); childIndex = childIndex + 1) {
                    if (group.getChildAt(childIndex) instanceof ImageView) {
                        r4.u_2.e()
                                .b((ImageView) group.getChildAt(childIndex));
                    }
                }
            }
        }
        cardsContainer.removeAllViews();
    }

    @Override
    public final void onClick(View view) {
        // Ignores clicks on views that are not inside the current rootView, for example views from
        // an older inflation.
        if (!isScreenReady() || view == null || rootView.findViewById(view.getId()) != view) {
            return;
        }
        switch (view.getId()) {
            // Same id that onCreateView uses to look up speechButton.
            case 2131296377:
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "en-US");
                try {
                    // A missing recognizer is caught both here and by the catch below, and both
                    // cases show the same toast.
                    if (speechIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                        Toast.makeText(getActivity(), 2131886242, 0)
                                .show();
                    } else {
                        speechLauncher.a(speechIntent);
                    }
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(getActivity(), 2131886242, 0)
                            .show();
                }
                return;
            case 2131296961:
                Log.e("", "Bday Btn click");
                // event_type is written into the shared arguments so that TemplateDialogFragment,
                // opened later from this screen, sees the chosen type.
                arguments.putString("event_type", "birthday");
                // The dialog shown here is stored in progressDialog so that loadCards can dismiss
                // it.
                progressDialog = ReminderUtil.showDialog(getActivity());
                app.support.AppUtils.selectAnniversaryToggle(birthdayButton, anniversaryButton, "birthday");
                loadCards("birthday");
                selectedEventType = "birthday";
                return;
            case 2131296918:
                Log.e("", "Anniversary Btn click");
                arguments.putString("event_type", "anniversary");
                progressDialog = ReminderUtil.showDialog(getActivity());
                app.support.AppUtils.selectAnniversaryToggle(birthdayButton, anniversaryButton, "anniversary");
                loadCards("anniversary");
                selectedEventType = "anniversary";
                return;

            case 2131296986:
                // The dialog receives the same arguments bundle, including any event_type set by
                // the toggles.
                TemplateDialogFragment dialogFragment = new TemplateDialogFragment();
                V_2 fragmentManager = new V_2(getActivity().getSupportFragmentManager());
                dialogFragment.setArguments(arguments);
                dialogFragment.show(fragmentManager.manager, "fragment_edit_name");
                return;
            default:
                return;
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes the screen size into the static IClassConstants fields after rotation or
        // other configuration changes.
        updateDisplayMetrics();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu would never be invoked and the share item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623940, menu);
        MenuItem item = menu.findItem(2131297327);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow()
                .setSoftInputMode(16);
        rootView = inflater.inflate(2131493090, container, false);
        app.support.AppUtils.applyLargeFontLayout(rootView);
        // The host activity must implement navigation.ActionListener, otherwise this cast throws
        // ClassCastException.
        listener = (navigation.ActionListener) getActivity();
        prefs = getActivity().getSharedPreferences("pref", 0);
        // A missing arguments bundle is replaced with an empty one, so the null check below always
        // passes and eventType and name fall back to empty strings.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        arguments = bundle;
        Bundle bundle2 = arguments;
        if (bundle2 != null) {
            cardId = bundle2.getString("id");
            String myFBId = arguments.getString("MyFBId");
            String myFBName = arguments.getString("MyFBName");
            String targetId = arguments.getString("targetID");
            name = arguments.getString("name", "");
            String pic = arguments.getString("pic");
            String userName = arguments.getString("username");
            String type = arguments.getString("type");
            eventType = arguments.getString("event_type", "");
            app.reminder.data.ReminderDatabase.openDatabase(getActivity());
            app.reminder.data.ReminderRepository.getEventContacts(cardId);
        }

        birthdayButton = (TextView) rootView.findViewById(2131296961);
        anniversaryButton = (TextView) rootView.findViewById(2131296918);
        app.support.AppUtils.selectAnniversaryToggle(birthdayButton, anniversaryButton, eventType);
        messageContainer = (RelativeLayout) rootView.findViewById(2131297087);
        messageEdit = (EditText) rootView.findViewById(2131297375);
        speechButton = (ImageView) rootView.findViewById(2131296377);
        editNameButton = (TextView) rootView.findViewById(2131296986);
        cardsContainer = (LinearLayout) rootView.findViewById(2131296979);
        emptyText = (TextView) rootView.findViewById(2131296985);
        speechButton.setOnClickListener(this);
        birthdayButton.setOnClickListener(this);
        anniversaryButton.setOnClickListener(this);
        editNameButton.setOnClickListener(this);
        // With no event type passed in, the message area is shown; when an event type is given,
        // the empty-state text is shown instead.
        if (eventType.equalsIgnoreCase("")) {
            messageContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            messageContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Increasing the counter makes any in-flight load's captured id stale before its future is
        // cancelled.
        requestId = requestId + 1;
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
        // Must run before cardsContainer is set to null below, since clearCards does nothing once
        // the container is null.
        clearCards();
        View[] views = {speechButton, birthdayButton, anniversaryButton, editNameButton};
        for (int i = 0; i < 4; i = i + 1) {
            View view = views[i];
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Nulling rootView makes isScreenReady return false from here on, so late clicks, menu
        // actions and loads all return early.
        rootView = null;
        cardsContainer = null;
        messageEdit = null;
        speechButton = null;
        emptyText = null;
        editNameButton = null;
        anniversaryButton = null;
        birthdayButton = null;
        messageContainer = null;
        listener = null;
        cards = null;
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if(!isScreenReady())
            return super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case android.R.id.home:

                // Home navigation is passed to the activity listener and consumes the event.
                listener.showEventScreen(23, (Bundle) null);
                return true;
            case 2131297327:
                if (isScreenReady()) {
                    // Any selectedEventType other than "anniversary" is labelled Birthday.
                    // Example: message "Hi" with a selected card gives "Hi\n\nCheck your
                    // Anniversary card\n" followed by the URL and then "\n\n".
                    String eventTitle = "anniversary".equalsIgnoreCase(selectedEventType) ? "Anniversary" : "Birthday";
                    String message = messageEdit.getText()
                            .toString()
                            .trim();
                    selectedImageUrl = CardsBean.normalizeImageUrl(selectedImageUrl);
                    if (!selectedImageUrl.isEmpty()) {
                        // The blank-line separator is added only when the user typed something, so
                        // an empty message does not start with blank lines.
                        if (!message.equalsIgnoreCase("")) {
                            message = message + "\n\n";
                        }
                        message = message + "Check your " + eventTitle + " card\n" + selectedImageUrl;
                    }
                    String finalMessage = message;
                    if (!message.equalsIgnoreCase("")) {
                        finalMessage = finalMessage + "\n\n";
                    }
                    // The message is passed together with a fixed signature string to m1_2.i to
                    // form EXTRA_TEXT.
                    String shareText = m1_2.i(finalMessage, "- via. Acme Planner Android app");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Happy " + eventTitle);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    try {
                        shareStarted = true;
                        Intent shareIntent = Intent.createChooser(intent, getResources().getString(2131887029));
                        shareLauncher.a(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), getActivity().getResources()
                                .getString(2131886166), Toast.LENGTH_LONG)
                                .show();
                    }
                }
                // The steps from here on still run when the screen is not ready; with no selected
                // card, File("").getName() gives an empty file name for the analytics event.
                getActivity().overridePendingTransition(2130772028, 2130772031);
                selectedImageUrl = CardsBean.normalizeImageUrl(selectedImageUrl);
                String fileName = new File(selectedImageUrl).getName();
                AnalyticsApplication.trackEvent(getActivity(), "SpecialDayCard", selectedEventType, fileName);
                break;
            default:
                break;
        }
        // Every item that reaches this point is reported as handled, including ids that do not
        // match any case.
        return true;
    }


    @Override
    public final void onStart() {
        super.onStart();
        try {
            // Analytics failures are caught and logged so they cannot crash the screen on start.
            AnalyticsApplication.trackScreen(getActivity(), "SendWishesFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDisplayMetrics();
        String strF = "";
        String strL = "";
        if (!name.equalsIgnoreCase("") && name.indexOf(" ") > -1) {
            strF = name.substring(0, name.indexOf(" "));
            strL = name.substring(name.indexOf(" ") + 1);
        }
        // loadCards maps an empty or unknown event type to "birthday", so a screen opened with no
        // type shows birthday cards.
        selectedEventType = eventType;
        loadCards(selectedEventType);
    }

    /**
     * Writes the current window size into the static IClassConstants fields shared with other
     * code; it needs an attached activity, because getActivity is used without a null check.
     */
    public final void updateDisplayMetrics() {
        metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        IClassConstants.sScreenHeight = metrics.heightPixels;
        IClassConstants.sScreenWidth = metrics.widthPixels;
    }

    /**
     * Shows cached cards at once and starts a network fetch only when needed. It first invalidates
     * any earlier load by increasing requestId, cancelling its future and clearing queued handler
     * callbacks.
     */
    public final void loadCards(String type) {
        if (!isScreenReady()) {
            return;
        }
        requestId = requestId + 1;
        int currentRequestId = requestId;
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
        String normalizedType = "anniversary".equalsIgnoreCase(type) ? "anniversary" : "birthday";
        type = normalizedType;
        selectedEventType = type;
        // Birthday and anniversary lists are cached under separate keys, each with its own key +
        // "UpdatedOn" timestamp.
        String cardListKey = "FBCardList";
        if ("anniversary".equalsIgnoreCase(type)) {
            cardListKey = "AnniversaryCardList";
        }
        try {
            cards = filterCards(AppUtils.deserializeObject(prefs.getString(cardListKey, null)));
            // The filtered list is written back only when the key already exists, so entries
            // dropped by filterCards are also removed from the stored cache.
            if (prefs.contains(cardListKey)) {
                prefs.edit()
                        .putString(cardListKey, AppUtils.serializeObject(cards))
                        .apply();
            }
        } catch (IOException unused) {
            // An unreadable cache entry is removed together with its timestamp, so the freshness
            // check below fails and a fresh fetch is started.
            prefs.edit()
                    .remove(cardListKey)
                    .remove(cardListKey + "UpdatedOn")
                    .apply();
            cards = new ArrayList();
        } catch (ClassNotFoundException unused2) {
            prefs.edit()
                    .remove(cardListKey)
                    .remove(cardListKey + "UpdatedOn")
                    .apply();
            cards = new ArrayList();
        } catch (RuntimeException unused3) {
            prefs.edit()
                    .remove(cardListKey)
                    .remove(cardListKey + "UpdatedOn")
                    .apply();
            cards = new ArrayList();
        }
        // Cached cards are drawn before the freshness check, so the user sees something even while
        // a fetch runs.
        renderCards(cards);
        // Falls back to the shared "CardUpdationDate" value and then to an empty string, which
        // never equals today's date.
        String lastUpdate = prefs.getString(cardListKey + "UpdatedOn", prefs.getString("CardUpdationDate", ""));
        // The cache counts as fresh only when it has at least one card and was updated today; in
        // that case no fetch is made.
        if (!cards.isEmpty() && getCurrentDate().equals(lastUpdate)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
                return;
            }
            return;
        }
        String eventName = selectedEventType;
        String fetchUrl = "anniversary".equalsIgnoreCase(eventName) ? "https://api.cards.example/api/AnniversaryCards" : "https://api.cards.example/api/birthdaycards";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The loader receives the id captured above together with the container; once a later load
        // or onDestroyView increases requestId, that id no longer matches the field.
        Future future = executor.submit(new GreetingCardLoader(this, fetchUrl, eventName, currentRequestId, cardsContainer));
        pendingRequest = future;

        // shutdown lets the submitted task run to completion but accepts no new tasks, so each
        // load uses its own executor for a single job.
        executor.shutdown();
        // The progress dialog is dismissed as soon as the task is submitted, not when the fetch
        // finishes.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
