/*
 * Routes clicks from many screens through one listener. The int kind picks a branch, and target is
 * cast to the type that branch expects, so each pair must match when the listener is built. The
 * branches edit a contact list, open screens and dialogs, switch picker modes, toggle a drawer,
 * forward alert button messages, start an e-mail composer, run a menu action or collapse a
 * toolbar. Any kind outside 0 to 10 completes a date pick.
 */
package app.reminder.ui2;

import app.alarm.dialogs.DialogDismissListener;
import app.alarm.dialogs.DrawerToggleHelper;
import app.alert.AlertController;
import app.datepicker.DateSetCallback;
import app.menu.ActionItem;
import app.support.AppUtils;
import app.tags.TagItem;
import app.tags.TagListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.LorneTia.Beans.ContactDetailBean;
import com.LorneTia.Birthday.TemplateDialogFragment;
import com.LorneTia.SendReminder.SendReminderFragment;
import com.LorneTia.SendReminder.UserProfileFragment;
import com.ixtera.Fragments.ReportbugFragment;
import com.cunoraz.tagview.TagView;
import picker.DatePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Click listener shared by several screens; {@code kind} selects the handler.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Values 0 to 10 each have their own case. Every other value, negative ones included, falls to
     * the date-picker branch.
     */
    public final int kind;
    /**
     * Cast in onClick to the owner type of the chosen branch. If it does not match kind, the cast
     * throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Removes the clicked contact and deletes its image file
                View childTag = (View) v.getTag();
                // Tags are chained: the clicked view's tag is the row view removed below, and that
                // row's tag is its contact bean.
                ContactDetailBean bean = (ContactDetailBean) childTag.getTag();
                AddReminderDialog dialog = (AddReminderDialog) target;
                // The bean leaves the list and its row leaves the layout together, so the data and
                // the views stay in step.
                dialog.mContactList.remove(bean);
                dialog.mContactsLayout.removeView(childTag);
                // getImageBitmap yields a path string here. A null path skips deletion, and isFile
                // skips paths that do not exist or are directories.
                final String imgPath = bean.getImageBitmap();
                File file = null;
                if (imgPath != null) {
                    file = new File(imgPath);
                }
                if (file != null && file.isFile()) {
                    try {
                        // The boolean result of delete is not checked. Only a SecurityException is
                        // caught and logged.
                        file.delete();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                SendReminderFragment frag = (SendReminderFragment) target;
                // Asks the fragment's host to show screen 46, with no arguments.
                frag.host.showScreen(46, null);
                break;
            }
            case 2: {
                // Shows a confirmation dialog
                UserProfileFragment frag = (UserProfileFragment) target;
                AppUtils.getUserProfile(frag.getActivity());
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        frag.getActivity());
                alertDialogBuilder.setTitle("");
                // With setCancelable(false), the dialog closes only through its buttons. Positive
                // goes to a ConfirmDialogListener built with 1, and negative goes to a
                // DialogDismissListener built with 7.
                alertDialogBuilder.setMessage(2131886208).setCancelable(false)
                        .setPositiveButton("" + frag.getResources().getString(2131887202),
                                new ConfirmDialogListener(frag, 1))
                        .setNegativeButton("" + frag.getResources().getString(2131886779),
                                new DialogDismissListener(7));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            }
            case 3: {
                // Dismisses the template dialog
                TemplateDialogFragment frag = (TemplateDialogFragment) target;
                frag.dismissDialog(false, false);
                break;
            }
            case 4: {
                // Switches the picker between its two selector modes
                com.google.android.material.datepicker.i dialog = (com.google.android.material.datepicker.i) target;
                // When j is 2, p gets 1, and when j is 1, p gets 2. For any other value p is not
                // called, but q still runs with the dialog's view.
                int currentViewMode = dialog.j;
                if (currentViewMode == 2) {
                    dialog.p(1);
                } else if (currentViewMode == 1) {
                    dialog.p(2);
                }
                dialog.q(dialog.getView());
                break;
            }
            case 5: {
                // Toggles the start drawer open/closed
                DrawerToggleHelper helper = (DrawerToggleHelper) target;
                DrawerLayout drawerLayout = helper.drawerLayout;
                // 8388611 is the gravity passed to every drawer call here. Example: visible with
                // lock mode 0 closes; not visible with lock mode 1 does nothing; visible with lock
                // mode 2 takes the open branch.
                int drawerState = drawerLayout.getDrawerLockMode(8388611);
                boolean isDrawerVisible = drawerLayout.isDrawerVisible(8388611);
                boolean drawerOpen = isDrawerVisible && drawerState != 2;
                if (drawerOpen) {
                    drawerLayout.closeDrawer(8388611);
                } else if (drawerState != 1) {
                    drawerLayout.openDrawer(8388611);
                }
                break;
            }
            case 6: {
                // Sends the message of the clicked button, then the dismiss message
                final AlertController controller = (AlertController) target;
                Message m = null;
                // Each button is compared by identity with the clicked view, and a button without
                // a stored Message sends nothing. Message.obtain sends a copy, so the stored
                // message stays available for later clicks.
                if (v == controller.positiveButton && controller.positiveMessage != null) {
                    m = Message.obtain(controller.positiveMessage);
                } else if (v == controller.negativeButton && controller.negativeMessage != null) {
                    m = Message.obtain(controller.negativeMessage);
                } else if (v == controller.neutralButton && controller.neutralMessage != null) {
                    m = Message.obtain(controller.neutralMessage);
                }
                if (m != null) {
                    m.sendToTarget();
                }
                // Message 1, carrying the dialog, is sent on every click after any button message.
                // This includes clicks on a view that matched no button.
                controller.handler.obtainMessage(1, controller.dialog)
                        .sendToTarget();
                break;
            }
            case 7: {
                // Opens an e-mail composer
                ReportbugFragment frag = (ReportbugFragment) target;
                // SENDTO with a bare mailto: URI matches only e-mail apps. The recipient and
                // subject travel as extras.
                Intent emailIntent = new Intent("android.intent.action.SENDTO");
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { frag.supportEmail });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, frag.emailSubject);
                // startActivity is reached only when an e-mail app is present. Otherwise a long
                // toast shows a resource string.
                if (com.LorneTia.Util.AppUtils.hasEmailApp(frag.getActivity())) {
                    frag.startActivity(emailIntent);
                } else {
                    Toast.makeText(frag.getActivity(),
                            frag.getResources().getString(2131886788),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 8: {
                ActionItem actionItem = (ActionItem) target;
                actionItem.perform();
                break;
            }
            case 9: {
                Toolbar toolbar = (Toolbar) target;
                toolbar.collapseActionView();
                break;
            }
            case 10: {
                // Only reads the tag view's listener
                final TagView tagView = (TagView) target;
                TagListener listener = tagView.c;
                break;
            }
            default: {
                // Passes the picked date to the listener and dismisses the dialog
                SimpleDateFormat dateFormat = DatePickerDialog.l0;
                DatePickerDialog dpd = (DatePickerDialog) target;
                Object dateListener = dpd.R;
                // When R is null no callback runs, but l(false, false) below still executes.
                // Calendar.MONTH is zero-based, so a June date passes 5.
                if (dateListener != null) {
                    Calendar cal = dpd.N;
                    ((DateSetCallback) dateListener).onDateSelected(cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }
                dpd.l(false, false);
                break;
            }
        }
    }

    /**
     * Fixes kind at 10 with tagView as target, so onClick takes the tag-view branch. Only these
     * two fields are set.
     */
    public ClickDispatcher(TagView tagView, TagItem tag, int position) {
        this.kind = 10;
        this.target = tagView;
    }
}
