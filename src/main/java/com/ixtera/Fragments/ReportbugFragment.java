/*
 * Report-bug screen built entirely in code, with no layout file. onCreate first lets the fragment
 * arguments replace the default address and subject. onCreateView then shows the address above a
 * send button. A click is handed to ClickDispatcher together with this fragment.
 */
package com.ixtera.Fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorneTia.R;
import com.LorneTia.Util.Constants;

import app.reminder.ui2.ClickDispatcher;

/**
 * Report-bug screen: shows the feedback address, and its button opens an e-mail to it with the
 * subject from the arguments (FEEDBACK_EMAIL, EMAIL_SUBJECT; ClickDispatcher kind 7 sends it).
 */
public class ReportbugFragment extends Fragment {
    /**
     * Defaults that stay in place when no arguments are given or a key is absent.
     */
    public String supportEmail = Constants.mReportBugEmail;
    public String emailSubject = "Report bug";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString with a default keeps the current value when the key is missing or
            // mapped to null.
            supportEmail = arguments.getString("FEEDBACK_EMAIL", supportEmail);
            emailSubject = arguments.getString("EMAIL_SUBJECT", emailSubject);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is 24 dp converted to pixels; with density 2.0 this gives 48 px, and the cast
        // drops any fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView address = new TextView(requireContext());
        address.setText(supportEmail);
        address.setGravity(Gravity.CENTER);
        root.addView(address);
        Button send = new Button(requireContext());
        send.setText(R.string.send_email);
        send.setOnClickListener(new ClickDispatcher(7, this));
        root.addView(send);
        return root;
    }
}
