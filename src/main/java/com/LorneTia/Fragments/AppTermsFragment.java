/*
 * Shows the app policy page in a full-screen WebView with a centred spinner on top. The URL is the
 * one WebServicesHandler resolves from Constants.sAppPolicyURL, and TermsWebViewClient receives
 * this fragment.
 */
package com.LorneTia.Fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.LorneTia.Util.Constants;
import com.LorneTia.Util.WebServicesHandler;

import app.alarm.dialogs.TermsWebViewClient;

/**
 * Terms and privacy policy page in a WebView; the spinner shows until the page has loaded
 * (TermsWebViewClient hides it and keeps links from navigating away).
 */
public class AppTermsFragment extends Fragment {
    public WebView webView;
    public View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        webView = new WebView(requireContext());
        webView.setWebViewClient(new TermsWebViewClient(this));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(requireContext());
        // Added after the WebView, so the FrameLayout draws it above the page.
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Loading starts only after the client is set, so the client gets the first page's events.
        webView.loadUrl(WebServicesHandler.resolve(Constants.sAppPolicyURL));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Destroying the WebView frees its resources when the view goes; the fields are then
        // nulled so nothing keeps or touches the dead views.
        if (webView != null) webView.destroy();
        webView = null;
        loadingView = null;
        super.onDestroyView();
    }
}
