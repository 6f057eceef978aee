/*
 * Recommend-app screen built in code. onCreate lets the arguments replace the default store link
 * and message. onCreateView shows shareText() above a share button. On click, the same text goes
 * into an ACTION_SEND intent through the system chooser. Both the view and the shared intent read
 * shareText(), so they always match.
 */
package com.ixtera.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

/**
 * Recommend-app screen: shows the message with the store link (SHARE_MSG, SHARE_APP_URL), and its
 * button shares them as text through the app chooser.
 */
public class ShareAppFragment extends Fragment implements View.OnClickListener {
    public String shareUrl = Constants.mShareAppUrlLink;
    /**
     * Empty by default, so without a SHARE_MSG argument only the link carries content.
     */
    public String shareMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null argument leaves the Constants link unchanged.
            shareUrl = arguments.getString("SHARE_APP_URL", shareUrl);
            shareMessage = arguments.getString("SHARE_MSG", shareMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is 24 dp in pixels; density 3.0 gives 72 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(requireContext());
        message.setText(shareText());
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        Button share = new Button(requireContext());
        // The screen's own title ("share app") labels the button.
        share.setText(2131886916);
        share.setOnClickListener(this);
        root.addView(share);
        return root;
    }

    public String shareText() {
        // The message and link are joined by a blank line. "Try it" and "L" give "Try it\n\nL";
        // with the empty default message, the text starts with two line breaks.
        return shareMessage + "\n\n" + shareUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app name is the subject, which e-mail targets use.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        try {
            // The chooser uses the same title string as the button.
            startActivity(Intent.createChooser(intent, getString(2131886916)));
        } catch (ActivityNotFoundException e) {
            // With no app able to take the intent, the exception is only printed and the screen
            // stays open.
            e.printStackTrace();
        }
    }
}
