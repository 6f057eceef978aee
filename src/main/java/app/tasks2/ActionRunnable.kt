/*
 * Runs one deferred action chosen by kind, casting target and payload to the types that kind
 * expects. The actions are delivering a result or a failed intent-sender launch to an
 * ActivityResultRegistry, saving a preference, publishing a backup list to a view model, or
 * forwarding to a Dispatcher listener. A mismatched pairing fails with ClassCastException only
 * when run() executes.
 */
package app.tasks2

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import com.LorneTia.R
import com.LorneTia.Util.CacheRunnable
import com.LorneTia.Util.DriveBackupViewModel
import dispatch.Dispatcher
import java.io.File
import java.io.Serializable

class ActionRunnable(
    val requestCode: Int,
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            KIND_ACTIVITY_DISPATCH -> {
                val result = (payload as ActivityResultContract.SynchronousResult<*>).value
                (target as ActivityResultRegistry).dispatchResult(requestCode, result)
            }

            // The failure is reported as RESULT_CANCELED, with the exception (possibly null)
            // placed in an intent under the intent-sender contract's action and extra keys.
            KIND_FAILED_LAUNCH -> {
                val exception = payload as IntentSender.SendIntentException?
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                (target as ActivityResultRegistry).dispatchResult(requestCode, Activity.RESULT_CANCELED, intent)
            }

            KIND_SILENCE_PREF -> {
                val email = payload as String?
                val prefs = target as SharedPreferences
                // commit() writes synchronously. Because requestCode is part of the key, each code
                // keeps its own entry.
                prefs.edit()
                    .putString("silenced." + requestCode, email)
                    .commit()
            }

            KIND_BACKUP_LIST -> {
                val observer = target as DriveBackupViewModel
                if (!observer.cleared) {
                    // A list for a cleared model, or for a request id that has since been
                    // replaced, is dropped without notifying.
                    if (requestCode == observer.requestId) {
                        observer.backups = payload as ArrayList<com.LorneTia.Util.BackupFileInfo>
                        // When idle, pick up an upload left pending for the current account
                        if (!observer.busy && observer.pendingAction == null && observer.statusResId == 0) {
                            val prefs = observer.requireApp().getSharedPreferences("backup_ui_pending_upload", 0)
                            val path = prefs.getString("path", null)
                            // The saved upload resumes only if it belongs to the signed-in account
                            // and its file still exists.
                            if (path != null && observer.getAccountName() == prefs.getString("account", null) && File(path).isFile) {
                                observer.statusResId = R.string.backup_sync_retrying
                                observer.pendingAction = CacheRunnable(observer, path, 1)
                            }
                        }
                        // The notification fires whether or not a retry was queued, so the new
                        // list always reaches observers.
                        observer.notifyVersionChanged()
                    }
                }
            }

            else -> (target as Dispatcher).listener.dispatch(requestCode, payload as Serializable?)
        }
    }

    /**
     * Any kind outside 0 to 3 falls through to the Dispatcher branch.
     */
    companion object {
        private const val KIND_ACTIVITY_DISPATCH = 0
        private const val KIND_FAILED_LAUNCH = 1
        private const val KIND_SILENCE_PREF = 2
        private const val KIND_BACKUP_LIST = 3
    }
}
