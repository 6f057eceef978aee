/*
 * Pairs an editor result code with a count; isSaved treats SAVED, RECOVERY_PENDING and APPROXIMATE
 * as success and any other code as failure.
 */
package app.reminder;

import com.LorneTia.Services.ReminderEditor;

public final class SaveResult {
  public final ReminderEditor.Code code;

  public final int count;

  public SaveResult(ReminderEditor.Code code, int count) {
    this.code = code;
    this.count = count;
  }

  public final boolean isSaved() {
    return code == ReminderEditor.Code.SAVED
        || code == ReminderEditor.Code.RECOVERY_PENDING
        || code == ReminderEditor.Code.APPROXIMATE;
  }
}
