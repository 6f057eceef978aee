// Stand-in: library-internal type behind a merged dispatcher of the tree (TaskRunnable); compile-only, members as the callers use them.
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

public class MeasurementService {
    public String getAppInstanceId(AppMetadata a0) throws RemoteException { return null; }
    public Object setDefaultEventParameters(Bundle a0, AppMetadata a1) throws RemoteException { return null; }
}
