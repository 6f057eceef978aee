// Stand-in: appcompat AlertController's button-click state (library internal); compile-only fields.
package app.alert;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlertController {
    public View positiveButton;
    public View negativeButton;
    public View neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public Object dialog;
}
