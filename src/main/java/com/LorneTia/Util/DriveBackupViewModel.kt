/*
 * Coordinates a backup screen: each user action goes through runTask, which marks the model busy,
 * records a status resource, publishes a change and queues the work on the shared single-thread
 * workExecutor. Listing backups runs separately on refreshExecutor and is guarded by loading, so a
 * refresh can run while a task is busy. Observers are told of changes only through an ever-rising
 * version number in stateLiveData, and must re-read the public fields to see what changed. Account
 * names come from the signed-in account first and a stored preference second.
 */
package com.LorneTia.Util

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import files.FileTask
import prefs.NotificationPrefs
import app.reminder.DispatchTask
import scheduling.ItemCallback
import scheduling.ReloadRunnable
import app.scheduling.TaskRunnable
import app.support.AppUtils
import com.google.android.gms.common.api.Scope
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DriveBackupViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Single-threaded and held in the companion, so tasks from runTask and runSync across all
         * instances run one at a time in submission order.
         */
        @JvmField val workExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * A second single thread, so backup list loads do not wait behind work tasks.
         */
        val refreshExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the version counter rather than the state itself.
     */
    @JvmField val stateLiveData = MutableLiveData(0)

    /**
     * Raised on every runSync and handed to the reload, so each request carries its own number.
     */
    @JvmField var requestId = 0
    @JvmField var cleared = false
    var version = 0

    @JvmField var pendingAction: Runnable? = null

    @JvmField var statusResId = 0
    @JvmField var busy = false
    @JvmField var loading = false
    @JvmField var state = 0

    @JvmField var backups = ArrayList<BackupFileInfo>()
    @JvmField var pendingBackups = ArrayList<BackupFileInfo>()

    var lastAccount: String? = null

    @JvmField var messageArg = 0
    @JvmField var selectedItem: BackupFileInfo? = null
    @JvmField var pendingUpload: RestoreResult? = null

    @JvmField var attempts = 0
    @JvmField var tempFile: File? = null
    @JvmField var statusText: String? = null

    /**
     * The pending file is deleted here only when no task is running.
     */
    public override fun onCleared() {
        cleared = true
        if (!busy) {
            deletePendingFile()
        }
    }

    fun runTask(
        newStatusRes: Int,
        progressMessageRes: Int,
        task: Callable<*>,
        resultCallback: ResultCallback,
        startBackground: Runnable?
    ) {
        // A call made while a task runs is dropped, not queued.
        if (busy) return

        busy = true
        statusResId = newStatusRes
        pendingAction = null
        // Published before the task is queued, so observers see the new status before the work
        // starts.
        notifyVersionChanged()

        workExecutor.execute(DispatchTask(this, task, resultCallback, progressMessageRes, startBackground))
    }

    fun runSync() {
        // Pre-increment: the first call sends id 1.
        val newId = ++requestId
        val accountName = getAccountName()

        // Switching accounts discards the previous account's pending backups; the reload gets a
        // copy, so later changes to the list do not reach the worker.
        if (lastAccount != accountName) {
            pendingBackups.clear()
            lastAccount = accountName
        }

        workExecutor.execute(ReloadRunnable(this, accountName, ArrayList(pendingBackups), newId))
    }

    fun notifyVersionChanged() {
        // For example, version 3 becomes 4 and observers receive 4. LiveData's value setter must
        // be called on the main thread, and nothing is published after onCleared.
        if (!cleared) stateLiveData.value = ++version
    }

    fun requireApp(): Application = getApplication<Application>()
    /**
     * The signed-in email wins; otherwise the stored preference is used, and any exception while
     * reading it yields null.
     */
    fun getAccountName(): String? {
        val account = AppUtils.getLastSignedInAccount(requireApp())
        if (account?.email != null) {
            return account.email
        }

        val preferences = NotificationPrefs.getPreferences(requireApp())
        return try {
            preferences.getString("BACKUP_DRIVE_ACCOUNT", null)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun createDriveService(expectedAccount: String?): DriveBackupHelper {
        val account = AppUtils.getLastSignedInAccount(requireApp())
        // All four checks must pass; the account comparison ignores case, so names that differ
        // only in letter case match.
        if (account == null ||
            !AppUtils.hasAllScopes(account, Scope("https://www.googleapis.com/auth/drive.file")) ||
            expectedAccount == null ||
            !expectedAccount.equals(account.email, ignoreCase = true)
        ) {
            throw IOException("Reconnect the selected Drive account")
        }

        val helper = DriveBackupHelper(requireApp(), false)
        helper.remoteMode = true
        helper.connect(account)

        // connect can leave drive unset, and that is reported as an IOException rather than
        // returning a helper that cannot be used.
        if (helper.drive == null) {
            throw IOException("Drive unavailable")
        }
        return helper
    }

    fun clearPendingUpload(file: File) {
        val store = requireApp().getSharedPreferences("backup_ui_pending_upload", 0)

        // Clears the record only when it names this same file, so a record for another file is
        // kept.
        if (file.absolutePath == store.getString("path", null)) {
            store.edit().clear().commit()
        }
    }

    fun deletePendingFile() {
        // Nothing is deleted if any link in the chain is null, but the reference is dropped either
        // way.
        pendingUpload?.outcome?.file?.delete()
        pendingUpload = null
    }

    fun hasDriveAccess(): Boolean {
        val account = AppUtils.getLastSignedInAccount(requireApp())
        return account != null && AppUtils.hasAllScopes(account, Scope("https://www.googleapis.com/auth/drive.file"))
    }

    fun showSignIn() {
        val accountName = getAccountName()
        val autoBackup = AppUtils.isBackupEnabled(requireApp())
        runTask(2131886314, 2131886296, BackupTask(this, autoBackup, accountName), ResultHandler(this, 5), UiRunnable(this, 3))
    }

    fun confirmAction(backup: BackupFileInfo) {
        // The auto-backup flag is passed as true only when backups are enabled and this entry is
        // not pending.
        val autoBackup = AppUtils.isBackupEnabled(requireApp()) && !backup.pending
        val accountName = if (backup.matchesMd5(getAccountName())) backup.md5 else getAccountName()
        runTask(2131886295, 2131886293, SyncUploadTask(this, autoBackup, backup, accountName), ItemCallback(this, 7, backup), DispatchRunnable(this, backup, 1))
    }

    fun beginProgress(messageRes: Int) {
        // Ignored while busy; otherwise it drops any pending file, enters state 1 and starts a
        // reload.
        if (busy) return

        deletePendingFile()
        state = 1
        messageArg = messageRes
        notifyVersionChanged()
        runSync()
    }

    fun resetState() {
        if (busy) return

        // Leaves state 0 with no selection and no pending file.
        deletePendingFile()
        selectedItem = null
        state = 0
        notifyVersionChanged()
    }

    fun findReadyBackup(): BackupFileInfo? {
        // Returns the first entry, in list order, that is verified and not pending, or null if
        // there is none, including when the list is empty.
        for (backup in backups) {
            if (backup.verified && !backup.pending) {
                return backup
            }
        }
        return null
    }

    fun loadBackups() {
        // A second call during a load is ignored.
        if (loading) return

        val accountName = getAccountName()
        loading = true
        // The status is set only when no task is running, so a busy task's status is not
        // overwritten.
        if (!busy) {
            statusResId = 2131886309
            pendingAction = null
        }
        notifyVersionChanged()
        refreshExecutor.execute(CacheRunnable(this, accountName, 0))
    }

    fun savePendingUpload(file: File, accountName: String?) {
        requireApp().getSharedPreferences("backup_ui_pending_upload", 0).edit().putString("path", file.absolutePath)
            .putString("account", accountName).commit()
    }

    fun retryPendingUpload() {
        val pending = pendingUpload
        // Retries the import of the pending file only when one exists and nothing is busy.
        if (pending != null && !busy) {
            val outcome = pending.outcome
            runTask(2131886358, 2131886995, RestoreImportTask(this, outcome.file, 1), ResultHandler(this, 2), UiRunnable(this, 0))
        }
    }

    fun restoreBackup(backup: BackupFileInfo) {
        if (busy) return

        // The previous pending file is removed before the new selection is recorded.
        deletePendingFile()
        selectedItem = backup
        runTask(
            if (backup.verified) 2131886308 else 2131886324,
            2131886349,
            ResolveFileTask(this, backup, 0),
            ResultHandler(this, 4),
            DispatchRunnable(this, backup, 0)
        )
    }

    fun uploadFile(file: File) {
        val accountName = getAccountName()
        runTask(2131886373, 2131886372, FileTask(this, file, accountName, 4), ResultHandler(this, 3), TaskRunnable(this, 28, file))
    }
}
