package com.LorneTia.Widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import app.widget.ReminderRemoteViewsFactory;

/**
 * Adapter service of the reminder widget's list; each widget gets a factory that reads the
 * reminders from the database.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        ReminderRemoteViewsFactory factory = new ReminderRemoteViewsFactory();
        factory.context = getApplicationContext();
        factory.reminders = new ArrayList();
        return factory;
    }
}
