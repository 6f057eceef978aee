/*
 * Handles a back action for one of four owners picked by kind. For the main activity it first
 * closes an open drawer, then collapses an expanded toolbar action view, and only then maps the
 * current screen number held in IClassConstants.CurrentFragment to its parent screen. For
 * ImportExportFragment it applies the same drawer rule and otherwise resets the view model when
 * not busy, without changing screens; a U_2 target and a SuperDialog target have their own short
 * branches.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.U_2;

import app.tasks2.z_2;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Fragments.AlarmDialogFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Util.AppUtils;
import com.LorneTia.Util.IClassConstants;
import com.LorneTia.Util.DriveBackupViewModel;
import com.LorneTia.main.SuperDialog;

import h.k_2;

public final class BackPressHandler extends z_2 {
    /**
     * Picks the branch in a(); target must be the type that branch casts to, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public BackPressHandler(int kind, Object target) {
        // Passes false to z_2, whereas the constructor taking a k_2 dialog passes true.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    public BackPressHandler(k_2 dialog, int kind) {
        super(true);
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void a() {
        boolean rawBool = false;

        Object target = this.target;

        DrawerLayout drawerLayout;
        int main;
        Toolbar toolbar;

        switch(this.kind) {
            case 0:
                LinearLayout linearLayout = NavigationMainActivity.adContainer;
                NavigationMainActivity activity = (NavigationMainActivity)target;
                // The drawer is looked up by resource id on every press; when it is absent the
                // drawer step is skipped and handling goes on with the toolbar.
                drawerLayout = (DrawerLayout)(activity).findViewById(2131296465);

                if(drawerLayout != null) {
                    int gravity = (int)8388611;
                    rawBool = drawerLayout.isDrawerOpen(gravity);

                    // An open drawer consumes the press: it is closed and the method returns, so a
                    // second press is needed to navigate.
                    if(rawBool) {
                        drawerLayout.closeDrawers();
                        return;
                    }
                }

                toolbar = activity.toolbar;
                // An expanded action view is collapsed instead of navigating, so navigation waits
                // for the next press.
                if(toolbar != null && toolbar.hasExpandedActionView() == true) {
                    toolbar.collapseActionView();
                } else {
                    // Go back to the parent screen of the current one
                    int checked = IClassConstants.CurrentFragment;
                    // Parent map: 18, 23, 30, 31, 40, 41, 50, 51 and 55 go to 17; 24, 27, 28 and
                    // 32 go to 23 through showEventScreen; 36 and 54 go to 33; 44, 46 and 47 go to
                    // 41; 53 goes to 30; 17 and every unlisted number finish the activity.
                    // Example: on 44 one press shows 41, a second shows 17, a third finishes.
                    switch(checked) {
                        case 17:
                            activity.finish();
                            break;
                        case 18:
                            activity.showScreen(17, null);
                            break;
                        case 23:
                            activity.showScreen(17, null);
                            break;
                        case 24:
                            activity.showEventScreen(23, null);
                            break;
                        case 27:
                            activity.showEventScreen(23, null);
                            break;
                        case 28:
                            activity.showEventScreen(23, null);
                            break;
                        case 30:
                            activity.showScreen(17, null);
                            break;
                        case 31:
                            activity.showScreen(17, null);
                            break;
                        case 32:
                            activity.showEventScreen(23, null);
                            break;
                        case 33:
                            main = 2131297098;
                            // Screen 33 first checks the fragment returned by
                            // activity.y().z(main): if it is an ImportExportFragment whose view
                            // model is busy, isBusy is called and the press ends; if not busy but
                            // state is nonzero, resetState is called and the press ends. Only with
                            // state 0, or with some other fragment there, does it go to 17.
                            Fragment frag = activity.y().z(main);
                            if(frag instanceof ImportExportFragment) {
                                ImportExportFragment exportFrag = (ImportExportFragment)frag;
                                DriveBackupViewModel viewModel = exportFrag.viewModel;
                                main = viewModel.busy ? 1 : 0;
                                if(main != 0) {
                                    exportFrag.isBusy();
                                    return;
                                } else {
                                    main = viewModel.state == 0 ? 1 : 0;
                                    if(main == 0) {
                                        viewModel.resetState();
                                        return;
                                    }
                                }
                            }

                            activity.showScreen(17, null);
                            break;
                        case 36:
                            activity.showScreen(33, null);
                            break;
                        case 40:
                            activity.showScreen(17, null);
                            break;
                        case 41:
                            activity.showScreen(17, null);
                            break;
                        case 44:
                            activity.showScreen(41, null);
                            break;
                        case 46:
                            activity.showScreen(41, null);
                            break;
                        case 47:
                            activity.showScreen(41, null);
                            break;
                        case 50:
                        case 51:
                            activity.showScreen(17, null);
                            break;
                        case 53:
                            activity.showScreen(30, null);
                            break;
                        case 54:
                            activity.showScreen(33, null);
                            break;
                        case 55:
                            activity.showScreen(17, null);
                            break;
                        default:
                            activity.finish();
                    }
                }
                break;
            case 1:
                // Same drawer rule as kind 0, using the fragment's host activity.
                ImportExportFragment exportFrag = (ImportExportFragment)target;
                FragmentActivity activity2 = exportFrag.requireActivity();
                drawerLayout = (DrawerLayout)activity2.findViewById(2131296465);

                if(drawerLayout != null) {
                    int gravity = (int)8388611;
                    rawBool = drawerLayout.isDrawerOpen(gravity);

                    if(rawBool) {
                        drawerLayout.closeDrawers();
                        return;
                    }
                }

                // No screen change happens in this branch: a busy fragment leaves everything as it
                // is, otherwise the view model is reset, and the method returns either way.
                boolean busy = exportFrag.isBusy();
                if(!busy) {
                    DriveBackupViewModel viewModel = exportFrag.viewModel;
                    viewModel.resetState();
                }
                return;
            case 2:
                U_2 u_2 = (U_2)target;
                // x(true) is called every time, before u_2.h.b picks between M() and the g chain.
                u_2.x(true);
                if (u_2.h.b) {
                    u_2.M();
                } else {
                    u_2.g.b().a();
                }
                break;
            default:
                SuperDialog superDialog = (SuperDialog)target;
                AlarmDialogFragment fragment = superDialog.alarmFragment;

                // The null check lets the SuperDialog finish even when it has no alarm fragment.
                if(fragment != null) {
                    fragment.dismiss();
                }
                superDialog.finish();
        }
    }
}
