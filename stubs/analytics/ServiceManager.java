// Stand-in: library-internal type behind a merged dispatcher of the tree (BackgroundTask); compile-only, members as the callers use them.
package analytics;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The constructor ignores its app argument, connectIfNeeded and resetConnection do nothing, and
 * every other method returns null or false.
 */
public class ServiceManager {
    public Object app;
    public RemoteService service;
    public ServiceManager(MeasurementApp a0) {}
    public Object afterSend() { return null; }
    public Object checkInitialized() { return null; }
    public Object checkOnWorkerThread() { return null; }
    public void connectIfNeeded() {}
    public EventBatch createBatch(boolean a0) { return null; }
    public Object enqueue(ScreenTask a0) { return null; }
    public MeasurementLogger getLogger() { return null; }
    public MeasurementUtils getUtils() { return null; }
    public Object initialize() { return null; }
    public Object requestAppInstanceId(AtomicReference a0) { return null; }
    public void resetConnection() {}
    public Object sendConsent(boolean a0) { return null; }
    public boolean usesRemoteService() { return false; }
}
