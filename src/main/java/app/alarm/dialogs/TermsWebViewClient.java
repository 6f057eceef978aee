/*
 * Hides the terms fragment's loading view once the WebView finishes a page, and keeps the view
 * from navigating away.
 */
package app.alarm.dialogs;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.LorneTia.Fragments.AppTermsFragment;

public final class TermsWebViewClient extends WebViewClient {
    public final AppTermsFragment fragment;

    public TermsWebViewClient(AppTermsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true tells the WebView the URL was handled, so tapped links are not loaded in
        // this view.
        super.shouldOverrideUrlLoading(view, request);
        return true;
    }
}
