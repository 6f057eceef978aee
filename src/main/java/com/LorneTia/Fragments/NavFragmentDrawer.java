/*
 * Fragment that supplies the contents of a navigation drawer. It binds menu taps to the host
 * activity's ActionListener using numeric screen codes, and it marks the entry that matches
 * IClassConstants.CurrentFragment. It also shows or hides the buy entry depending on the ads-free
 * preference. setupDrawer first undoes any earlier binding, then calls attachDrawer, which
 * registers a layout listener, sets the accessibility title and sizes the drawer, and finally adds
 * the toggle and posts layoutRunnable. detachDrawer undoes all of this, and onStart re-attaches
 * when the view already sits inside a DrawerLayout but nothing is attached. onDestroyView detaches
 * and clears every view reference.
 */
package com.LorneTia.Fragments;

import app.scheduling.DrawerRefreshRunnable;

import dialog.AlertDialogBuilder;

import layout.LayoutChangeListener;

import app.alarm.dialogs.DrawerToggleHelper;
import app.alarm.dialogs.PermissionDialogClickListener;
import app.alarm.dialogs.DialogDismissListener;

import navigation.ActionListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.LorneTia.R;
import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import app.billing.BillingPurchaseManager;
import com.LorneTia.Util.ReminderUtil;

import java.util.ArrayList;

public class NavFragmentDrawer extends Fragment implements View.OnClickListener {
    public ActionListener actionListener;
    public TextView inboxView;
    public TextView premiumPageView;
    public TextView settingsView;
    public TextView infoView;
    public TextView reportBugView;
    public TextView shareView;
    public TextView facebookView;
    public ImageView twitterIcon;
    public ImageView headerImage;
    public SharedPreferences prefs;
    public TextView homeView;
    public TextView syncView;
    public TextView closeView;
    public TextView premiumView;
    public TextView helpView;
    public DrawerLayout drawerLayout;
    public View drawerView;
    public Toolbar toolbar;
    public DrawerToggleHelper drawerToggle;
    /**
     * Posted in setupDrawer and removed in detachDrawer, so it never runs after the drawer is
     * detached.
     */
    public final DrawerRefreshRunnable layoutRunnable = new DrawerRefreshRunnable(10, this);
    /**
     * Added in attachDrawer and removed in detachDrawer, so each attach is paired with exactly one
     * removal.
     */
    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(1, this);

    public final void attachDrawer(DrawerLayout drawerLayout, View drawerView) {
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
        drawerLayout.addOnLayoutChangeListener(layoutChangeListener);

        String contentDescription = getString(R.string.open_close);
        // setDrawerTitle expects an absolute edge, so START is first resolved by layout direction;
        // in a right-to-left layout START resolves to RIGHT and the title goes on the right
        // drawer.
        int absGravity = Gravity.getAbsoluteGravity(Gravity.START, drawerLayout.getLayoutDirection());
        if (absGravity == Gravity.LEFT) {
            drawerLayout.setDrawerTitle(Gravity.LEFT, contentDescription);
        } else if (absGravity == Gravity.RIGHT) {
            drawerLayout.setDrawerTitle(Gravity.RIGHT, contentDescription);
        }

        // Before the first layout pass getWidth() is 0, so the screen width in pixels stands in
        // until the layout listener can supply a real width.
        int drawerHostWidth = drawerLayout.getWidth() > 0
                ? drawerLayout.getWidth()
                : getResources().getDisplayMetrics().widthPixels;
        updateDrawerWidth(drawerHostWidth);
        // Refreshes the selected item now, because attaching can happen after onResume has already
        // run.
        highlightSelectedItem();
    }

    public final void detachDrawer() {
        if (drawerLayout != null) {
            // Copied to a local so the null check and the removal use the same reference.
            DrawerToggleHelper activeDrawerToggle = drawerToggle;
            if (activeDrawerToggle != null) {
                drawerLayout.removeDrawerListener(activeDrawerToggle);
            }
            drawerLayout.removeOnLayoutChangeListener(layoutChangeListener);
            // Cancels a post from setupDrawer that has not run yet.
            drawerLayout.removeCallbacks(layoutRunnable);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
        }
        // Clearing these makes the guards in onClick and updateDrawerWidth return early until a
        // new attach happens.
        drawerLayout = null;
        drawerView = null;
        toolbar = null;
        drawerToggle = null;
    }

    public final void setupDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        // Detaching first means repeated calls never register the layout listener, toggle or
        // runnable twice, and a call that fails the check below leaves nothing attached.
        detachDrawer();

        FragmentActivity activity = getActivity();
        View currentView = getView();
        // Binding only happens while the activity is alive, this fragment's view is the one found
        // at R.id.navigation_drawer, and that view is a direct child of the given DrawerLayout.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || currentView == null || drawerLayout == null || toolbar == null
                || currentView != activity.findViewById(R.id.navigation_drawer)
                || currentView.getParent() != drawerLayout) {
            return;
        }

        attachDrawer(drawerLayout, currentView);
        // attachDrawer never touches the toolbar, so it is stored here, and detachDrawer later
        // clears its navigation click listener.
        this.toolbar = toolbar;
        drawerToggle = new DrawerToggleHelper(this, activity, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        // Posting defers the runnable until after the current layout pass.
        drawerLayout.post(layoutRunnable);
    }

    @Override
    public final void onClick(final View view) {
        Activity currentActivity = getActivity();
        View currentView = getView();
        // Taps are ignored unless the fragment is added and resumed, the activity is alive, the
        // fragment manager has not saved state, and the tapped view belongs to this fragment's
        // view tree. This ensures no navigation starts after state is saved.
        if (!isAdded() || !isResumed() || currentActivity == null || currentActivity.isFinishing()
                || currentActivity.isDestroyed() || currentView == null || view == null
                || actionListener == null || getParentFragmentManager().isStateSaved()
                || currentView.findViewById(view.getId()) != view) {
            return;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        View drawerView = this.drawerView;
        // Also requires that the drawer is still attached to this very view. After detachDrawer,
        // drawerView is null, so the tap is dropped.
        if (drawerLayout == null || drawerView != currentView || drawerView.getParent() != drawerLayout) {
            return;
        }

        // The drawer closes before the switch runs, so it closes on every accepted tap, including
        // ids that reach default.
        drawerLayout.closeDrawer(drawerView);
        switch (view.getId()) {
            case R.id.drawerbuyNow:
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(getActivity());
                alertDialog.setTitle(R.string.drawer_dialog_title);
                alertDialog.setMessage(R.string.drawer_dialog_message);
                // Positive and negative buttons use different listener classes; the numbers passed
                // are taken as they stand.
                alertDialog.setPositiveButton(R.string.drawer_dialog_action, new PermissionDialogClickListener(getActivity(), 0));
                alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.ok_string), new DialogDismissListener(1));
                alertDialog.show();

                break;
            case R.id.drawerHome:
                // Codes in these checks prevent re-opening the screen that is already current; 23
                // is also one of the codes that highlightSelectedItem maps to Home.
                if (IClassConstants.CurrentFragment != 23) {
                    actionListener.showEventScreen(23, null);
                }
                break;
            case R.id.drawerClose:
                getActivity().finish();
                break;
            case R.id.drawerRedeemPro:
                if (IClassConstants.CurrentFragment != 40) {
                    actionListener.showScreen(40, null);
                }
                break;
            case R.id.drawerFB:
                // ActivityNotFoundException is thrown when no installed app can handle the VIEW
                // intent. The error is only printed, so the user gets no feedback.
                try {
                    Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SampleAppPage"));
                    startActivity(facebookPage);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.drawerPremium:
                if (IClassConstants.CurrentFragment != 33) {
                    actionListener.showScreen(33, null);
                }
                // The transition override runs even when the screen was not shown because it was
                // already current.
                getActivity().overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                break;
            case R.id.drawerSync:
                // When the network check fails, a toast is shown and no navigation happens.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    if (IClassConstants.CurrentFragment != 31) {
                        actionListener.showScreen(31, null);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.drawerReportBug:
                // The feedback address and a subject carrying the app version name are passed in a
                // Bundle. Unlike most items, there is no current-screen check, so screen 50 opens
                // even when it is already current.
                Bundle bundleData = new Bundle();
                bundleData.putString("FEEDBACK_EMAIL", "feedback@support-mail.example");
                bundleData.putString("EMAIL_SUBJECT", "ReportBug" + " (Version Number: " + ReminderUtil.getAppVersionName(getActivity()) + " )");
                actionListener.showScreen(50, bundleData);

                break;
            case R.id.drawerHelp:
                // Also has no current-screen check, unlike Inbox, Settings and the other guarded
                // items.
                actionListener.showScreen(41, null);
                break;
            case R.id.drawerSettings:
                if (IClassConstants.CurrentFragment != 30) {
                    actionListener.showScreen(30, null);
                }
                getActivity().overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                break;
            case R.id.drawerInbox:
                if (IClassConstants.CurrentFragment != 17) {
                    actionListener.showScreen(17, null);
                }
                break;
            case R.id.drawerRecommendApp:
                // The same store link is placed under several bundle keys, together with the share
                // message.
                String appLink = "https://play.google.com/store/apps/details?id=" + "com.LorneTia.gen";
                String shareMessage = getActivity().getResources().getString(R.string.shareAppMessage);
                Bundle recommendBundle = new Bundle();
                recommendBundle.putString("SHARE_APP_URL", appLink);
                recommendBundle.putString("SHARE_MSG", shareMessage);
                recommendBundle.putString("APP_GOOGLEPLUS_LIKEURL", appLink);
                recommendBundle.putString("DEEP_LINK_ID", appLink);
                recommendBundle.putString("GPLUS_MSG", getActivity().getResources().getString(R.string.shareAppMessage));
                actionListener.showScreen(51, recommendBundle);
                // Records an analytics event labelled with the device brand and model and the app
                // version name.
                AnalyticsApplication.trackEvent(getActivity(), "RecommendApp", Build.BRAND + " " + Build.MODEL, ReminderUtil.getAppVersionName(getActivity()));

                break;
            case R.id.drawerTwitter:
                try {
                    Intent twitterPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleAppPage"));
                    startActivity(twitterPage);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /*Creating View for Drawer*/
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.graph_drawer_layout, container, false);
        AppUtils.overrideFont(getActivity(), "DEFAULT");
        AppUtils.overrideFont(getActivity(), "MONOSPACE");
        // The cast throws ClassCastException if the host activity does not implement
        // ActionListener.
        actionListener = (ActionListener) getActivity();
        prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        inboxView = (TextView) view.findViewById(R.id.drawerInbox);
        homeView = (TextView) view.findViewById(R.id.drawerHome);
        settingsView = (TextView) view.findViewById(R.id.drawerSettings);
        infoView = (TextView) view.findViewById(R.id.drawerbuyNow);
        View dividerView1 = view.findViewById(R.id.divider_line);
        reportBugView = (TextView) view.findViewById(R.id.drawerReportBug);
        shareView = (TextView) view.findViewById(R.id.drawerRecommendApp);
        facebookView = (TextView) view.findViewById(R.id.drawerFB);
        twitterIcon = (ImageView) view.findViewById(R.id.drawerTwitter);
        headerImage = (ImageView) view.findViewById(R.id.drawerImage);
        premiumPageView = (TextView) view.findViewById(R.id.drawerPremium);
        syncView = (TextView) view.findViewById(R.id.drawerSync);
        closeView = (TextView) view.findViewById(R.id.drawerClose);
        premiumView = (TextView) view.findViewById(R.id.drawerRedeemPro);
        helpView = (TextView) view.findViewById(R.id.drawerHelp);
        // Thirteen views get this fragment as their click listener. headerImage is looked up but
        // never made clickable.
        helpView.setOnClickListener(this);
        inboxView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        premiumPageView.setOnClickListener(this);
        reportBugView.setOnClickListener(this);
        syncView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        infoView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        shareView.setOnClickListener(this);
        premiumView.setOnClickListener(this);
        prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        prefs.getString("GET_ADSFREE", "OFF").equalsIgnoreCase("ON");
        // Hidden here regardless of the preference; onResume re-evaluates the visibility.
        infoView.setVisibility(View.GONE);
        // The divider is hidden together with the buy entry; updateVisibility in onResume sets
        // both to the same visibility.
        dividerView1.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Detaching first removes the drawer listeners while the view references are still valid.
        detachDrawer();
        // headerImage is included even though it never had a listener; the null check covers views
        // that were never looked up.
        View[] clickableViews = {inboxView, homeView, settingsView, premiumPageView, reportBugView, premiumView,
                helpView, facebookView, syncView, closeView, shareView, infoView, twitterIcon, headerImage};
        for (View clickableView : clickableViews) {
            if (clickableView != null) {
                clickableView.setOnClickListener(null);
            }
        }
        inboxView = null;
        homeView = null;
        premiumPageView = null;
        reportBugView = null;
        premiumView = null;
        helpView = null;
        settingsView = null;
        shareView = null;
        syncView = null;
        closeView = null;
        infoView = null;
        facebookView = null;
        twitterIcon = null;
        headerImage = null;
        actionListener = null;
        prefs = null;
        // super runs last, after every reference into the old view hierarchy has been dropped.
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume so the highlight and buy entry reflect changes made while another
        // screen was showing.
        highlightSelectedItem();
        updateVisibility();
    }

    @Override
    public final void onStart() {
        super.onStart();
        View currentView = getView();
        // Re-attaches only the layout listener and width. It does not add the toolbar toggle or
        // post the runnable, which only setupDrawer does.
        if (drawerLayout == null && currentView != null && currentView.getParent() instanceof DrawerLayout) {
            attachDrawer((DrawerLayout) currentView.getParent(), currentView);
        }
    }

    public final void updateVisibility() {
        if (getView() != null && getActivity() != null) {
            // Ads-free set gives GONE for both the buy entry and its divider; otherwise both
            // become VISIBLE.
            int visibility = BillingPurchaseManager.loadAdsFreePref(getActivity())
                    ? View.GONE
                    : View.VISIBLE;
            getView().findViewById(R.id.drawerbuyNow).setVisibility(visibility);
            getView().findViewById(R.id.divider_line).setVisibility(visibility);
        }
    }

    // Leaves a 56dp margin beside the drawer and caps it at the drawer width dimension.
    public final void updateDrawerWidth(int drawerHostWidth) {
        // A non-positive width, or a drawer that is detached or moved to another parent, leaves
        // the layout params untouched.
        if (drawerLayout == null || drawerView == null || drawerView.getParent() != drawerLayout || drawerHostWidth <= 0) {
            return;
        }

        // At a density of 3.0 the margin is 168px, so a 1080px host with no padding allows at most
        // 912px. If the dimension resolves to 960px, the drawer becomes 912px wide.
        int marginSpace = Math.round(56f * getResources().getDisplayMetrics().density);
        // Math.max keeps the limit at zero rather than negative when the host is narrower than the
        // margin plus padding.
        int maxDrawerWidth = Math.max(0,
                drawerHostWidth - marginSpace - drawerLayout.getPaddingLeft() - drawerLayout.getPaddingRight());
        int targetWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.material_drawer_width), maxDrawerWidth);
        ViewGroup.LayoutParams drawerLayoutParams = drawerView.getLayoutParams();
        // setLayoutParams requests a new layout, so writing only when the width changes avoids
        // needless relayouts triggered from layout callbacks.
        if (drawerLayoutParams.width != targetWidth) {
            drawerLayoutParams.width = targetWidth;
            drawerView.setLayoutParams(drawerLayoutParams);
        }
    }

    public final void highlightSelectedItem() {
        if (getView() == null) {
            return;
        }

        int selectedItemId;
        // Several screen codes map to one drawer entry; for example, CurrentFragment 24 selects
        // Home and 53 selects Settings.
        switch (IClassConstants.CurrentFragment) {
            case 17:
            case 18:
            case 55:
                selectedItemId = R.id.drawerInbox;
                break;

            case 23:
            case 24:
            case 27:
            case 28:
            case 32:
            case 39:
                selectedItemId = R.id.drawerHome;
                break;

            case 30:
            case 53:
                selectedItemId = R.id.drawerSettings;
                break;

            case 31:
                selectedItemId = R.id.drawerSync;
                break;

            case 33:
            case 36:
            case 54:
                selectedItemId = R.id.drawerPremium;
                break;

            case 40:
                selectedItemId = R.id.drawerRedeemPro;
                break;

            case 41:
            case 44:
            case 46:
            case 47:
                selectedItemId = R.id.drawerHelp;
                break;

            case 50:
                selectedItemId = R.id.drawerReportBug;
                break;

            case 51:
                selectedItemId = R.id.drawerRecommendApp;
                break;

            default:
                // -1 matches no navigation id, so on an unmapped screen every entry is shown
                // unselected.
                selectedItemId = -1;
                break;
        }

        // Only these nine entries take part in highlighting. Buy, Close and the two social entries
        // are never marked.
        int[] navigationItems = {
                R.id.drawerInbox,
                R.id.drawerHome,
                R.id.drawerHelp,
                R.id.drawerPremium,
                R.id.drawerSettings,
                R.id.drawerReportBug,
                R.id.drawerRecommendApp,
                R.id.drawerRedeemPro,
                R.id.drawerSync
        };
        for (int navigationItemId : navigationItems) {
            // Each id here must be a TextView in the inflated layout, or the cast fails.
            TextView navigationItem = (TextView) getView().findViewById(navigationItemId);
            boolean selected = navigationItemId == selectedItemId;
            navigationItem.setSelected(selected);
            // The selected entry is set to the medium sans-serif family and every other entry is
            // reset to regular, so a previously highlighted entry is cleared in the same pass.
            navigationItem.setTypeface(Typeface.create(
                    selected ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
        }
    }
}
