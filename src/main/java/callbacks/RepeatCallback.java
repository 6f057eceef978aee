package callbacks;

import android.os.Bundle;

/** Receives the repeat settings chosen in RepeatDialog; null when the dialog was cancelled. */
public interface RepeatCallback {
    void onRepeatSelected(Bundle bundle);
}
