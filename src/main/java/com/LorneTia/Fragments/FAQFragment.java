/*
 * Help screen with a list of video tutorials and a device-brand help entry. Each video label opens
 * a fixed tutorial in the video app first and falls back to the browser, showing a toast if
 * neither can open it. The brand entry looks for help text stored in the "pref" preferences as a
 * serialized list. If that list has entries, it shows a help dialog at once; otherwise, when the
 * network is available, it starts a TaskRunnable on a one-off background thread. showHelpDialog is
 * static and takes the host activity as a parameter, so it needs no fragment instance.
 */
package com.LorneTia.Fragments;

import app.tasks.TaskRunnable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.P_2;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Beans.AlarmIssueFAQBean;
import com.LorneTia.Util.AppUtils;

import handlers.ActivityResultHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FAQFragment extends Fragment implements View.OnClickListener {
    /**
     * Each of the twenty-two labels is bound in onCreateView and routed through onClick by its
     * view id.
     */
    public TextView videoLabel1, videoLabel2, videoLabel3, videoLabel4, videoLabel5, videoLabel6, videoLabel7, videoLabel8, videoLabel9, videoLabel10, videoLabel11, videoLabel12, videoLabel13, videoLabel14, videoLabel15, videoLabel16, videoLabel17, videoLabel18, videoLabel19, videoLabel20, videoLabel21, videoLabel22;
    public RelativeLayout brandHelpLayout;
    /**
     * Set in onCreateView and read by showBrandHelp, so it is null until the view has been
     * created.
     */
    public SharedPreferences preferences;
    
    public FAQFragment() {
        
        // Registration has to happen before the fragment is created, which is why it is done in
        // the constructor.
        registerForActivityResult(new P_2(3), new ActivityResultHandler(27, this));
    }
    
    public static void showHelpDialog(FragmentActivity hostActivity, String message) {
        
        try {
            
            // The three button labels, the title, the message, the device brand and a message type
            // of 1 all travel to the dialog in one Bundle.
            Bundle alertDialogArguments = new Bundle();
            alertDialogArguments.putString("POSITIVE_BUTTON",
                    hostActivity.getResources().getString(R.string.ok));
            alertDialogArguments.putString("NEUTRAL_BUTTON",
                    hostActivity.getResources().getString(R.string.video_help));
            alertDialogArguments.putString("NEGTIVE_BUTTON",
                    hostActivity.getResources().getString(R.string.cancel));
            alertDialogArguments.putString("MESSAGE_TITLE",
                    hostActivity.getResources().getString(R.string.help));
            alertDialogArguments.putString("MESSAGE", message);
            alertDialogArguments.putString("BRAND", Build.BRAND);
            alertDialogArguments.putInt("MSG_Type", 1);
            
            AppUtils.showAlertDialog(hostActivity, alertDialogArguments);
            
            // The event records brand, model and SDK level. Any failure while building the dialog
            // or tracking the event is caught and only logged, so the caller never sees an
            // exception.
            AnalyticsApplication.trackEvent(hostActivity,
                    "AlarmDelay", Build.BRAND + " " + Build.MODEL, "OS Version " + android.os.Build.VERSION.SDK_INT);
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View root = inflater.inflate(R.layout.faq_fragment, container, false);
        // getActivity is non-null here because onCreateView only runs while the fragment is
        // attached.
        preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        brandHelpLayout = root.findViewById(R.id.brand_help);
        videoLabel1 = root.findViewById(R.id.video_label_1);
        videoLabel2 = root.findViewById(R.id.video_label_2);
        videoLabel3 = root.findViewById(R.id.video_label_3);
        videoLabel4 = root.findViewById(R.id.video_label_4);
        
        videoLabel20 = root.findViewById(R.id.video_label_20);
        videoLabel21 = root.findViewById(R.id.video_label_21);
        videoLabel22 = root.findViewById(R.id.video_label_22);
        
        videoLabel5 = root.findViewById(R.id.video_label_5);
        videoLabel6 = root.findViewById(R.id.video_label_6);
        videoLabel7 = root.findViewById(R.id.video_label_7);
        videoLabel8 = root.findViewById(R.id.video_label_8);
        videoLabel9 = root.findViewById(R.id.video_label_9);
        videoLabel10 = root.findViewById(R.id.video_label_10);
        videoLabel11 = root.findViewById(R.id.video_label_11);
        videoLabel12 = root.findViewById(R.id.video_label_12);
        videoLabel13 = root.findViewById(R.id.video_label_13);
        videoLabel14 = root.findViewById(R.id.video_label_14);
        
        videoLabel15 = root.findViewById(R.id.video_label_15);
        videoLabel16 = root.findViewById(R.id.video_label_16);
        
        videoLabel19 = root.findViewById(R.id.video_label_19);
        videoLabel17 = root.findViewById(R.id.video_label_17);
        videoLabel18 = root.findViewById(R.id.video_label_18);
        
        // The brand layout and every bound label share this fragment as their listener, and
        // onClick tells them apart by id.
        brandHelpLayout.setOnClickListener(this);
        
        videoLabel1.setOnClickListener(this);
        videoLabel2.setOnClickListener(this);
        videoLabel3.setOnClickListener(this);
        videoLabel4.setOnClickListener(this);
        videoLabel19.setOnClickListener(this);
        
        videoLabel20.setOnClickListener(this);
        videoLabel21.setOnClickListener(this);
        videoLabel22.setOnClickListener(this);
        
        videoLabel5.setOnClickListener(this);
        videoLabel6.setOnClickListener(this);
        videoLabel7.setOnClickListener(this);
        videoLabel8.setOnClickListener(this);
        videoLabel9.setOnClickListener(this);
        videoLabel10.setOnClickListener(this);
        videoLabel11.setOnClickListener(this);
        videoLabel12.setOnClickListener(this);
        videoLabel13.setOnClickListener(this);
        videoLabel14.setOnClickListener(this);
        videoLabel15.setOnClickListener(this);
        videoLabel16.setOnClickListener(this);
        videoLabel17.setOnClickListener(this);
        videoLabel18.setOnClickListener(this);
        
        return root;
    }
    
    public final void openYoutubeVideo(String videoUrl) {
        
        // The id is whatever follows the last '='. A full watch link yields the part after v=. A
        // bare id contains no '=', so lastIndexOf returns -1, the start index becomes 0 and the
        // whole string is kept.
        String videoId = videoUrl.substring(videoUrl.lastIndexOf("=") + 1);
        // The vnd.youtube scheme targets an installed video app; the https intent is the browser
        // fallback.
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        // Fallback chain: the app first, then the web link. The error toast appears only when both
        // throw ActivityNotFoundException; any other exception propagates to the caller.
        try {
            
            startActivity(videoIntent);
            
        } catch (ActivityNotFoundException ex) {
            
            try {

                startActivity(webIntent);

            } catch (ActivityNotFoundException e) {

                // requireContext throws IllegalStateException if the fragment has already been
                // detached by this point.
                Toast.makeText(requireContext(), R.string.technical_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
    @Override
    public void onStart() {
        
        super.onStart();
        
        try {
            
            // An analytics failure is only logged.
            AnalyticsApplication.trackScreen(getActivity(), "FAQFragment");
            
        } catch (Exception ex) {
            
            ex.printStackTrace();
        }
    }

    public final void showBrandHelp() {
        // The device brand and each stored brand are lowercased and compared by substring, so a
        // stored brand matches whenever it appears anywhere inside the device brand.
        String deviceBrand = Build.BRAND;

        Log.e("brand", deviceBrand);

        try {
            // The list is stored as a serialized string under AlarmIssueFAQList. The dialog path
            // is taken only when the decoded list is non-null and has at least one entry.
            String alarmIssueFaqListSerialized = preferences.getString("AlarmIssueFAQList", null);
            ArrayList<AlarmIssueFAQBean> alarmIssueFAQBeans = (ArrayList) AppUtils.deserialize(alarmIssueFaqListSerialized);
            if (alarmIssueFAQBeans != null && alarmIssueFAQBeans.size() > 0) {
                String helpText = "";
                // Every entry is checked and the last match wins. With no match, helpText stays
                // empty and the dialog is still shown, with an empty message.
                for (AlarmIssueFAQBean alarmIssueFAQBean : alarmIssueFAQBeans) {
                    if (deviceBrand.toLowerCase().contains(alarmIssueFAQBean.getBrand().toLowerCase())) {
                        helpText = alarmIssueFAQBean.getHelp();
                    }
                }

                showHelpDialog(getActivity(), helpText);
                return;
            }
            // With no saved list, the fetch runs on a single-thread executor that is shut down
            // right after the task is submitted, so the thread ends once the task finishes.
            // Without a network connection nothing happens at all.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                TaskRunnable faqApiAsyncTask = new TaskRunnable(this, getActivity());
                ExecutorService faqExecutor = Executors.newSingleThreadExecutor();
                faqExecutor.execute(faqApiAsyncTask);
                faqExecutor.shutdown();
            }

            return;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // There is one case per bound view id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.brand_help:
                showBrandHelp();
                break;

            case R.id.video_label_1:
                openYoutubeVideo("https://www.youtube.com/watch?v=S_az6BH0exA");
                break;

            case R.id.video_label_2:
                openYoutubeVideo("https://www.youtube.com/watch?v=nk14BJ3uGGo");
                break;

            case R.id.video_label_3:
                openYoutubeVideo("https://www.youtube.com/watch?v=-bfWisBccRE");
                break;

            case R.id.video_label_4:
                // A bare id rather than a full link; openYoutubeVideo accepts both forms.
                openYoutubeVideo("OqZN5en48Rg");
                break;

            case R.id.video_label_5:
                openYoutubeVideo("https://www.youtube.com/watch?v=sHjN04Ip7TM");
                break;

            case R.id.video_label_6:
                openYoutubeVideo("https://www.youtube.com/watch?v=3tnczlUpzZ4");
                break;

            case R.id.video_label_7:
                openYoutubeVideo("https://www.youtube.com/watch?v=1Eq76ezJhqM");
                break;

            case R.id.video_label_8:
                openYoutubeVideo("https://www.youtube.com/watch?v=eo7iIj8LJvg");
                break;

            case R.id.video_label_9:
                openYoutubeVideo("https://www.youtube.com/watch?v=4nIbkYBbY0s");
                break;

            case R.id.video_label_10:
                openYoutubeVideo("https://www.youtube.com/watch?v=NpWCLJtY0hI");
                break;

            case R.id.video_label_11:
                openYoutubeVideo("https://www.youtube.com/watch?v=IfYEz6O145c");
                break;
            case R.id.video_label_12:
                openYoutubeVideo("https://www.youtube.com/watch?v=F1-OxSU1oBk");
                break;
            case R.id.video_label_13:
                openYoutubeVideo("https://www.youtube.com/watch?v=QN3oabeE4F8");
                break;
            case R.id.video_label_14:
                openYoutubeVideo("https://www.youtube.com/watch?v=dT6OqpKrNzg");
                break;


            case R.id.video_label_15:
                openYoutubeVideo("https://www.youtube.com/watch?v=3co6fLCytAU");
                break;

            case R.id.video_label_16:
                openYoutubeVideo("https://www.youtube.com/watch?v=bQ8ukPyRRqo");
                break;

            case R.id.video_label_17:
                openYoutubeVideo("https://www.youtube.com/watch?v=L3GY6HFUOcQ");
                break;

            case R.id.video_label_18:
                openYoutubeVideo("https://www.youtube.com/watch?v=vZ9vm-oHgys");
                break;

            case R.id.video_label_19:
                openYoutubeVideo("https://www.youtube.com/watch?v=L1iZQxP7n8o");
                break;

            case R.id.video_label_20:
                openYoutubeVideo("https://www.youtube.com/watch?v=iE008KVa1kI");
                break;

            case R.id.video_label_21:
                openYoutubeVideo("https://www.youtube.com/watch?v=Xv614KM98GU");
                break;

            case R.id.video_label_22:
                openYoutubeVideo("https://www.youtube.com/watch?v=9VWWcmtTqu4");
                break;
        }
    }
}
