/*
 * Handles a tap in the photo-source dialog of AddNewEventFragment. Kind 0 launches the fragment's
 * galleryLauncher with a PickRequest for images on the default tab; any other value sends a camera
 * capture intent, wrapped in a chooser, to mActivityLauncher. In both branches the dialog is
 * dismissed after the launch call, and the result returns to whichever launcher started it.
 */
package com.LorneTia.Birthday;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import compat.SdkExtensionsVersion;
import picker.DefaultMediaType;
import picker.DefaultTab;
import app.holder.ImageMediaType;
import androidx.activity.result.ActivityResultLauncher;
import result.PickRequest;

public final class PhotoSourceClickListener implements View.OnClickListener {

    public final AddNewEventFragment activity;
    public final Dialog dialog;
    /**
     * Chooses gallery (0) or camera (any other value); fixed at construction.
     */
    public final int kind;


    public PhotoSourceClickListener(AddNewEventFragment activity, Dialog dialog, int kind) {
        this.kind=kind;
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View p0) {
        switch (kind){
            case 0:
                ActivityResultLauncher launcher = activity.galleryLauncher;
                DefaultMediaType defaultType = DefaultMediaType.INSTANCE;
                int sdk = Build.VERSION.SDK_INT;
                // the picker's item limit is queried but not used here
                if (sdk >= 33 || sdk >= 30 && SdkExtensionsVersion.get() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }
                DefaultTab defaultTab = DefaultTab.INSTANCE;
                ImageMediaType imageType = ImageMediaType.INSTANCE;
                PickRequest mediaRequest = new PickRequest();
                // The media type is set to the default first and then overwritten below, so the
                // request always asks for images only.
                mediaRequest.mediaType = defaultType;
                if (sdk >= 33 || sdk >= 30 && SdkExtensionsVersion.get() >= 2) {
                    MediaStore.getPickImagesMaxLimit();
                }
                mediaRequest.mediaType = imageType;
                mediaRequest.defaultTab = defaultTab;
                launcher.launch(mediaRequest);
                dialog.dismiss();
                break;

            default:
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no app able to take a photo, nothing launches but the dialog is still
                // dismissed.
                if (intent1.resolveActivity(activity.getActivity().getPackageManager()) != null) {
                    activity.mActivityLauncher.launch(Intent.createChooser(intent1, "Select Photo"));
                }
                dialog.dismiss();
                break;
        }

    }


}
