package com.LorneTia.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.LorneTia.Interface.ToDoInterfaceHandler;
import com.LorneTia.gen.R;

public class ToDoAlertDialogFragment extends DialogFragment {

    ToDoInterfaceHandler interfaceHandler;
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String positiveButton,negativeButton;

        interfaceHandler = (ToDoInterfaceHandler)getActivity();

        final Bundle arguments = getArguments();
        final String type = arguments.getString("TYPE");
        String message = arguments.getString("MESSAGE");

        // Only "LISTVIEW_INFO" (any case) gets the Settings / Got it labels; every other type,
        // including a missing one, gets Yes / No.
        if(type!=null && type.equalsIgnoreCase("LISTVIEW_INFO")) {
            positiveButton = getActivity().getResources().getString(R.string.settings);
            negativeButton = getActivity().getResources().getString(R.string.gotIt);
        }else {
            positiveButton = getActivity().getResources().getString(R.string.yes);
            negativeButton = getActivity().getResources().getString(R.string.no);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                        if(type.equalsIgnoreCase("DELETE_TASK")) {
                            // The whole argument bundle is passed on, so the handler receives the
                            // same TYPE and MESSAGE values.
                            interfaceHandler.FragmentListener(7,arguments);
                        }else if(type.equalsIgnoreCase("COMPLETE_TASK")){
                            interfaceHandler.FragmentListener(15,arguments);
                        }else if(type.equalsIgnoreCase("LISTVIEW_INFO")){
                            // Code 30 carries no bundle, and the slide transition is set after the
                            // handler call.
                            interfaceHandler.FragmentListener(30,null);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        // Runs for every type, including ones that match no branch and send
                        // nothing.
                        dismiss();
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    // The negative button only dismisses and sends nothing to the host.
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
