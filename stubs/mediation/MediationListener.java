// Stand-in: library-internal type under an invented name, used only by library branches of merged dispatchers; compile-only.
package mediation;

import android.os.RemoteException;

public class MediationListener {
    public void notifyResponse(Object response) throws RemoteException {
    }

    public void notifyFailure(String message, int code) throws RemoteException {
    }

    public void notifyError(int code) throws RemoteException {
    }
}
