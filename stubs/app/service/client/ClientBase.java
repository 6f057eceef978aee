// Stand-in: Play services client internals (library internal, nothing in the app calls it); compile-only, members as the callers use them.
package app.service.client;

import android.os.Handler;

import connection.ConnectionStatus;

public class ClientBase {
    public interface StatusReporter {
        void report(ConnectionStatus status);
    }

    public StatusReporter statusReporter;
    public final Object brokerLock = new Object();
    public BrokerProxy broker;
    public Handler handler;

    public void onBindingFailed() {
    }
}
