// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverTask extends BroadcastReceiver {
    public ReceiverTask(int kind, Object app, boolean flag) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
