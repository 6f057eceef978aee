package com.LorneTia.Birthday;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.LorneTia.R;

import app.alarm.dialogs.ItemClickDispatcher;
import app.reminder.ui2.ClickDispatcher;
import navigation.ActionListener;

/**
 * Picks a greeting template for the wish being written. Arguments: "name" (its first word
 * replaces NAME) and "event_type" (anniversary templates for "anniversary", birthday ones
 * otherwise). A pick goes to the host as event screen 37 with TEMPLATE_MSG (ItemClickDispatcher
 * kind 4); Cancel closes the dialog (ClickDispatcher kind 3).
 */
public class TemplateDialogFragment extends DialogFragment {
    public String contactName = "";
    public ActionListener handler;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        handler = getActivity() instanceof ActionListener ? (ActionListener) getActivity() : null;
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String name = arguments.getString("name", "").trim();
        contactName = name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name;
        int templates = "anniversary".equalsIgnoreCase(arguments.getString("event_type", ""))
                ? R.array.AnniversaryTemplate : R.array.BdayTemplate;

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(requireContext());
        list.setAdapter(new TemplateListAdapter(requireContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(templates), contactName));
        list.setOnItemClickListener(new ItemClickDispatcher(4, this));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button cancel = new Button(requireContext());
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new ClickDispatcher(3, this));
        root.addView(cancel);

        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(root);
        return dialog;
    }

    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }
}
