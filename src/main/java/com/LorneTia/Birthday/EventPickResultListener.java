/*
 * Receives results from activities launched by the add-event screen and writes them into that
 * screen's fields, with the branch fixed at construction by kind. Kind 0 reads a phone number from
 * a picked contact URI, 1 reads an email address the same way, 2 passes a gallery image URI to
 * loadImageFromUri, and any other value takes a camera bitmap from the result extras. Every branch
 * does nothing unless the result code is RESULT_OK.
 */
package com.LorneTia.Birthday;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EventPickResultListener implements ActivityResultCallback {

    /**
     * Chooses the switch branch in onActivityResult; set once in the constructor and never
     * changed.
     */
    public final int kind;
    public final AddNewEventFragment activity;

    public EventPickResultListener(AddNewEventFragment activity, int kind
    ) {
        this.activity=activity;
        this.kind=kind;

    }

    @Override
    public final void onActivityResult(Object p0) {

        switch (kind){
            case 0:
                ActivityResult rs_contact = (ActivityResult) p0;
                if (rs_contact.getResultCode() == activity.getActivity().RESULT_OK) {
                    // There are no request codes
                    Intent data = rs_contact.getData();


                    // A single-column projection, so getString(0) below reads the phone number
                    // column.
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    if (data != null) {
                        Uri result = data.getData();
                        if (result != null){
                            Cursor phones = activity.getActivity().getContentResolver().query(result, projection, null, null, null);
                            if (phones != null) {
                                try {
                                    // Each row overwrites the field, so the last row wins; an
                                    // empty cursor leaves the field unchanged.
                                    while (phones.moveToNext()) {
                                        String number = phones.getString(0);
                                        activity.phoneNumberField.setText(number);
                                    }
                                } finally {
                                    // Closed in finally so the cursor is released even if setText
                                    // throws.
                                    phones.close();
                                }
                            }

                        }

                    }
                }
                break;
            case 1:
                ActivityResult rs_email = (ActivityResult) p0;

                if (rs_email.getResultCode() == activity.getActivity().RESULT_OK) {
                    // There are no request codes
                    Intent data = rs_email.getData();
                    // Returning here ends the callback just as the break would, since nothing
                    // follows the switch.
                    if (data == null) {
                        return;
                    }
                    Uri result = data.getData();

                    String[] projection = {ContactsContract.CommonDataKinds.Email.ADDRESS};
                    Cursor phones = activity.getActivity().getContentResolver().query(result, projection, null, null, null);

                    if (phones != null) {
                        try {
                            // Same pattern as the phone branch: the last email row wins, and no
                            // rows leaves emailField as it was.
                            while (phones.moveToNext()) {
                                String number = phones.getString(0);
                                activity.emailField.setText(number);
                            }
                        } finally {
                            phones.close();
                        }
                    }
                }
                break;

            case 2:
                ActivityResult rs = (ActivityResult) p0;

                if (rs.getResultCode() == activity.getActivity().RESULT_OK) {
                    // There are no request codes
                    Intent data = rs.getData();
                    if (data == null) {
                        return;
                    }
                    Uri result = data.getData();
                    // The fragment does the actual decoding and display of the picked image.
                    activity.loadImageFromUri(result);
                }
                break;


            default:

                ActivityResult camera_rs = (ActivityResult) p0;

                if (camera_rs.getResultCode() == activity.getActivity().RESULT_OK) {
                    // There are no request codes
                    Intent data = camera_rs.getData();
                    if (data == null) {
                        return;
                    }
                    // An ACTION_IMAGE_CAPTURE result carries its bitmap under the "data" extra; it
                    // is kept on the fragment and shown at once.
                    activity.mBitmap = (Bitmap) (data.getExtras().get("data"));
                    activity.photoView.setImageBitmap(activity.mBitmap);
                    activity.imageRemoveIcon.setVisibility(View.VISIBLE);
                    // Stores the literal "bitmap" in mImagePath in place of a file path, alongside
                    // the bitmap held in mBitmap.
                    activity.mImagePath = ("bitmap");

                }
                break;
        }

    }


}
