/*
 * Holds a PendingIntent and a request type, and implements f_2 and j_2. p cancels the intent. s
 * writes the intent into a Parcel, sends it to the client's a_2 with transaction code 5 or 6, and
 * then completes the holder with null.
 */
package app.alarm.dialogs;

import android.app.PendingIntent;
import android.os.Parcel;

import D2.f_2;
import D2.i;
import a2.j_2;
import app.service.client.e_2;
import app.service.client.y_2;
import t2.a_2;
import t2.b_2;
import t2.c_2;

public final class PendingIntentTaskCallback implements f_2, j_2 {
    public final PendingIntent intent;
    public final int requestType;
    public PendingIntentTaskCallback(PendingIntent intent, int type) {
        this.requestType = type;
        this.intent = intent;
    }

    @Override
    public void p(Object resultObj) {
        // resultObj is ignored, so any result cancels the intent.
        intent.cancel();
    }

    @Override
    public void s(Object clientObj, Object taskObj) {
        PendingIntent intent = this.intent;
        e_2 client = (b_2) clientObj;
        i holder = (i) taskObj;
        // requestType 1 takes the first branch; any other value takes the default branch.
        switch (requestType) {
            case 1: {
                client.o();

                y_2.h(intent);

                a_2 iService = (a_2) client.u();
                // A Parcel is read back in the order it was written, so the token, the long 25000,
                // the int 1 and the intent must keep this sequence for transaction 5.
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(iService.b);
                obtain.writeLong(25000L);
                obtain.writeInt(1);
                c_2.a(obtain, intent);
                iService.a(obtain, 5);

                // Runs only after a returns; an exception from the casts or from a skips it.
                holder.b(null);
                break;
            }
            default: {
                client.o();

                y_2.h(intent);

                a_2 iService = (a_2) client.u();
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(iService.b);
                // The default branch writes only the token and the intent before transaction 6.
                c_2.a(obtain, intent);
                iService.a(obtain, 6);

                holder.b(null);
            }
        }
    }
}
