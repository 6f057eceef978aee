/*
 * Shows the stored user profile from AppUtils.getUserProfile: picture, name, email and phone, with
 * an edit link and a logout item in the options menu. onCreateView fills the views once; the
 * picture loads from a URL when the path contains "http" and from a local file otherwise, with a
 * placeholder while loading. Up navigation asks the host for screen 41, and logout first shows a
 * confirmation whose OK goes to a ConfirmDialogListener bound to this fragment.
 */
package com.LorneTia.SendReminder;

import app.alarm.dialogs.DialogDismissListener;

import app.billing.MultiTargetHandler;

import navigation.ActionListener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.reminder.ui2.ClickDispatcher;
import app.reminder.ui2.ConfirmDialogListener;

import com.LorneTia.R;
import com.LorneTia.Beans.UserInfoBean;

import app.support.AppUtils;

import java.io.File;

import app.billing2.SupportUtils;

import images.ImageRequest;
import images.ImageLoader;

public class UserProfileFragment extends Fragment
{

    public TextView nameView,emailView,phoneView,editView;
    public ImageView profileImageView;
    public ActionListener host;
    public View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, the profile menu and its item callbacks are not used for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView=inflater.inflate(R.layout.fragment_user_profile, container, false);
        profileImageView =(ImageView)rootView.findViewById(R.id.profileImageView);
        nameView =(TextView)rootView.findViewById(R.id.nameView);
        emailView=(TextView)rootView.findViewById(R.id.emailView);
        phoneView=(TextView)rootView.findViewById(R.id.phoneView);
        editView=(TextView)rootView.findViewById(R.id.editView);
        // The host activity has to implement ActionListener, or this cast throws
        // ClassCastException.
        host =(ActionListener)getActivity();

        UserInfoBean userBean= AppUtils.getUserProfile(getActivity());

        String profileImageUrl=userBean.getProfileImageUrl();
        Log.e("UserProfileFragment", "getProfileID");
        Log.i("UserProfileFragment", "getProfileID");
        Log.d("UserProfileFragment", "getProfileID");
        Log.v("UserProfileFragment", "getProfileID");
        Log.w("UserProfileFragment", "getProfileID");
        if (profileImageUrl != null)
        {
            ImageRequest i;
            if (profileImageUrl.contains("http"))
            {
                i = ImageLoader.get().loadUrl(profileImageUrl);
            }
            else
            {
               File file=new File(profileImageUrl);
                i= ImageLoader.get().loadFile(file);
            }

            i.placeholder(R.drawable.contact_big);
            // The load result goes to a MultiTargetHandler with code 5 bound to this fragment.
            i.into(profileImageView, new MultiTargetHandler(5, this));

        }

        nameView.setText(userBean.getName());
        emailView.setText(userBean.getEmail());
        phoneView.setText(userBean.getPhoneNumber());

        // Edit clicks go to a ClickDispatcher with code 2 bound to this fragment.
        editView.setOnClickListener(new ClickDispatcher(2, this));


        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.user_profile, menu);
    }



    /**
     * Returns true for every item, including ones with no case here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                host.showScreen(41,null);
                break;

            case R.id.logoutItem:
                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getActivity());
                alertbuilder.setTitle("");
                // setCancelable(false) means only the OK or Cancel buttons close the dialog, not
                // back or an outside touch.
                alertbuilder.setMessage(getResources().getString(R.string.logout_alert)).setCancelable(false).setPositiveButton(""+getResources().getString(R.string.ok),new ConfirmDialogListener(this,0)).setNegativeButton(""+getResources().getString(R.string.cancel),new DialogDismissListener(6));
                AlertDialog alertDialog = alertbuilder.create();
                alertDialog.show();
                break;
        }
        return true;
    }
}
