/*
 * Stand-in for the ConnectionBuddy library (not served here): answers a network check from the
 * device's active network.
 */
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public class ConnectionBuddy {
    private static final ConnectionBuddy INSTANCE = new ConnectionBuddy();
    private Context context;

    public static ConnectionBuddy getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application before any check. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
