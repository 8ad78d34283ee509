package com.ralsalix.Nico;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {

    public boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (state(connectivityManager, 0) == NetworkInfo.State.CONNECTED || state(connectivityManager, 0) == NetworkInfo.State.CONNECTING || state(connectivityManager, 1) == NetworkInfo.State.CONNECTING || state(connectivityManager, 1) == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (state(connectivityManager, 0) == NetworkInfo.State.DISCONNECTED || state(connectivityManager, 1) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    private NetworkInfo.State state(ConnectivityManager connectivityManager, int type) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
        return networkInfo == null ? NetworkInfo.State.UNKNOWN : networkInfo.getState();
    }
}
