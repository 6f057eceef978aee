// Stand-in: com.google.android.gms.measurement.internal.AppMeasurementDynamiteService (Google Analytics for Firebase
// internal, not served); compile-only: a is the measurement app instance read by app/reminder/BackgroundTask kind 26.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public analytics.MeasurementApp a;
}
