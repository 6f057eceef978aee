/*
 * Fetches a list of apps over HTTP on a background thread and shows it in a ListView whose header
 * holds a status panel with a spinner, message and retry button. onViewCreated installs the header
 * and an empty adapter, then either loads or reuses the list already kept in apps. loadApps
 * cancels any earlier call, checks the network, shows the spinner and starts the request on a
 * single-thread executor. showMessage and showApps switch between the status panel and the filled
 * list. onDestroyView cancels work and drops view references.
 */
package com.LorneTia.Fragments;

import events.CacheLoadedEvent;

import app.reminder.ui.ReminderListAdapter2;

import app.ui.handlers.ViewClickListener;

import headers.HeadersBuilder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.R;
import com.LorneTia.Util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import http.RequestBuilder;

import network.ClientBuilder;
import network.HttpCall;
import network.Request;

public class MoreAppInfoFragment extends Fragment {

    /**
     * This handler is bound to the main looper. onDestroyView clears its queued callbacks, so
     * nothing posted runs after the view is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ListView listView;
    public View headerView;
    public HttpCall loader;
    public ExecutorService executor;
    /**
     * While this is null, onViewCreated starts a fresh load. Otherwise the held list is shown
     * again without another request.
     */
    public ArrayList apps;
    /** Dismissed, when set, by the older more-apps result path (app.reminder.TaskRunnable kind 16). */
    public android.app.Dialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492992, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.app_list);
        headerView = getLayoutInflater().inflate(2131492991, listView, false);
        // Passing false keeps the header from being selectable, so it never takes list clicks.
        listView.addHeaderView(headerView, null, false);
        // An empty adapter makes the header appear before any data arrives.
        listView.setAdapter(new ReminderListAdapter2(requireActivity(), new ArrayList(), 0));
        headerView.findViewById(R.id.appinfo_retry).setOnClickListener(new ViewClickListener(2, this));
        if (apps == null) loadApps(); else showApps();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Analytics failures are swallowed so they cannot break the screen's start.
        try {
            AnalyticsApplication.a(getActivity(), "MoreAppFragment");
        } catch (Exception ignored) {}
    }

    @Override
    public final void onDestroyView() {
        // The call and executor are stopped and pending callbacks removed before the views are
        // released, so late results cannot touch detached views.
        if (loader != null) loader.cancel();
        loader = null;
        if (executor != null) executor.shutdownNow();
        executor = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (listView != null) listView.setAdapter(null);
        listView = null;
        headerView = null;
        super.onDestroyView();
    }

    public final void loadApps() {
        if (loader != null) loader.cancel();
        loader = null;
        if (executor != null) executor.shutdownNow();
        // When offline, no request is made and a message is shown with the retry button.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            showMessage(2131887091, false);
            return;
        }
        showMessage(2131887092, true);
        View root = requireView();
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Both timeouts are 15 seconds.
        builder.setConnectTimeout(15L);
        builder.setReadTimeout(15L);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url("https://api.vendor.example/api/ourapps");
        ((HeadersBuilder) requestBuilder.headers).set("Accept", "text/json");
        Request request = requestBuilder.build();
        loader = new HttpCall(builder, request);
        executor = Executors.newSingleThreadExecutor();
        // The task receives the fragment, the call and the root view. shutdown lets this queued
        // task finish but refuses any new work.
        executor.execute(new CacheLoadedEvent(this, loader, root, 1));
        executor.shutdown();
    }

    public final void showApps() {
        // An empty list shows a message with retry in place of a blank list.
        if (apps.isEmpty()) {
            showMessage(2131887090, false);
            return;
        }
        headerView.findViewById(R.id.appinfo_status_panel).setVisibility(View.GONE);
        listView.setAdapter(new ReminderListAdapter2(requireActivity(), apps, 0));
    }

    public final void showMessage(int messageId, boolean showSpinner) {
        View view = headerView;
        // After onDestroyView the header is null, so calls that arrive late do nothing.
        if (view == null || getView() == null) {
            return;
        }
        view.findViewById(R.id.appinfo_status_panel).setVisibility(View.VISIBLE);
        // The spinner and the retry button are never shown together: loading shows the spinner and
        // failure shows retry.
        view.findViewById(R.id.appinfo_progress).setVisibility(showSpinner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.appinfo_retry).setVisibility(showSpinner ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.appinfo_status)).setText(messageId);
        // Swapping in an empty adapter hides stale entries behind the message.
        listView.setAdapter(new ReminderListAdapter2(requireActivity(), new ArrayList(), 0));
    }

}
