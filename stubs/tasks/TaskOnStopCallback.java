// Stand-in: play-services' lifecycle callback that drops task listeners when the activity stops;
// plain behaviour: it only keeps the entries it is given.
package tasks;

import java.util.ArrayList;

public class TaskOnStopCallback {
    public final Object host;
    public final ArrayList<CompleteListenerEntry> listeners = new ArrayList<>();

    public TaskOnStopCallback(Object host) {
        this.host = host;
    }

    public void addListener(CompleteListenerEntry entry) {
        synchronized (listeners) {
            listeners.add(entry);
        }
    }
}
