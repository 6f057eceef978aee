/*
 * Handles taps on the fragment's options dialog, one instance per option, with mode choosing the
 * action; every mode dismisses optionsDialog before acting. Mode 1 shows a LOGOUT message. Modes 2
 * and 3 check contact and calendar permissions. Any other value opens event screen 24 with a
 * bundle for a Created_Bday entry.
 */
package com.LorneTia.Birthday;

import android.os.Bundle;
import android.view.View;

public final class SpecialDaysClickListener implements View.OnClickListener {
    public final int mode;
    public final SpecialDaysMainFragment fragment;

    public SpecialDaysClickListener(SpecialDaysMainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                this.fragment.optionsDialog.dismiss();
                break;
            }
            case 1: {
                SpecialDaysMainFragment fragment = this.fragment;
                fragment.optionsDialog.dismiss();
                fragment.showMessage("LOGOUT", fragment.getActivity().getResources().getString(2131886626));
                break;
            }
            case 2: {
                SpecialDaysMainFragment fragment = this.fragment;
                fragment.optionsDialog.dismiss();
                // When hasPermissions returns false, a choice dialog shows the explanation string
                // with the same permission array and request code 101. When it returns true,
                // requestAppPermissions is called directly with them.
                if (!fragment.actionListener.hasPermissions(new String[]{"android.permission.READ_CONTACTS"})) {
                    fragment.showChoiceDialog(fragment.getActivity(), fragment.getResources().getString(2131886449), new String[]{"android.permission.READ_CONTACTS"}, 101);
                    break;
                } else {
                    fragment.actionListener.requestAppPermissions(new String[]{"android.permission.READ_CONTACTS"}, 101);
                    break;
                }
            }
            case 3: {
                SpecialDaysMainFragment fragment2 = this.fragment;
                fragment2.optionsDialog.dismiss();
                if (!fragment2.actionListener.hasPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.READ_CONTACTS"})) {
                    // Same pattern as mode 2, for calendar and contacts together under request
                    // code 103.
                    fragment2.showChoiceDialog(fragment2.getActivity(), fragment2.getResources().getString(2131886393), new String[]{"android.permission.READ_CALENDAR", "android.permission.READ_CONTACTS"}, 103);
                    break;
                } else {
                    fragment2.actionListener.requestAppPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.READ_CONTACTS"}, 103);
                    break;
                }
            }
            default: {
                SpecialDaysMainFragment fragment3 = this.fragment;
                fragment3.optionsDialog.dismiss();
                Bundle bundle = new Bundle();
                // This is the same type string that BirthdayAdapter checks for its Created_Bday
                // branch.
                bundle.putString("type", "Created_Bday");
                bundle.putBoolean("EditOperation", false);
                fragment3.actionListener.showEventScreen(24, bundle);
                break;
            }
        }
    }
}
