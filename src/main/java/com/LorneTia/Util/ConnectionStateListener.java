/*
 * Handles two callbacks from the p3 interfaces and treats both, the error one included, the same
 * way on the manager it wraps. It synchronizes on the same manager object each time, so threads
 * using that lock see the write.
 */
package com.LorneTia.Util;

import android.content.Context;

import r2.K_2;
import r2.P_2;

public final class ConnectionStateListener implements p3.b_2, p3.a_2 {

    public final P_2 manager;
    public static ConnectionStateListener instance;

    public ConnectionStateListener(P_2 manager) {
        this.manager = manager;
    }

    /**
     * The manager is fetched through the context here, unlike the other constructor, which takes
     * one directly.
     */
    public ConnectionStateListener(Context context) {
        K_2 k = (K_2) r2.b_2.b(context).g;
        manager = (r2.P_2) k.a_5();
    }

    @Override
    public void a(D3.g_2 error) {
        // Clear the manager's pending flag under its lock
        synchronized (manager.e) {
            manager.g = false;
        }
    }

    @Override
    public void c() {
        synchronized (manager.e) {
            manager.g = false;
        }
    }
}
