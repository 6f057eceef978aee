// Stand-in: the alert builder's parameter holder (AlertController.AlertParams) with the fields the
// code sets; applied by dialog.AlertDialogBuilder.create().
package holder;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public int layoutResId;
}
