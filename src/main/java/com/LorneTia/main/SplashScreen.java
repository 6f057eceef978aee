package com.LorneTia.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.reminder.BackgroundTask;

/**
 * The launcher. It hands over to NavigationMainActivity with the launch intent's extras (a
 * notification's or deep link's data) and finishes (BackgroundTask kind 4).
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, 4, getIntent()));
    }
}
