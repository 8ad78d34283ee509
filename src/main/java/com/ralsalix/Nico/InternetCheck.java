/*
 * Reports whether the device has, or is getting, a mobile or Wi‑Fi connection by reading the older
 * per-type network state from ConnectivityManager. The private helper turns a network type the
 * device lacks into UNKNOWN, so the checks never get null.
 */
package com.ralsalix.Nico;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    public boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when either mobile or Wi‑Fi is CONNECTED or CONNECTING. Every other mix, including
        // both UNKNOWN, ends in false.
        if (state(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || state(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || state(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || state(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (state(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || state(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    private NetworkInfo.State state(ConnectivityManager connectivityManager, int type) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
        return networkInfo == null ? NetworkInfo.State.UNKNOWN : networkInfo.getState();
    }
}
