package com.raldera.offshore.bluetoothterminal.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Locale;

/**
 * Helpers shared by the screens: the saved locale, the network check and screen logging.
 */
public class GlobalFunction {

    Context context;

    public GlobalFunction(Context context) {
        this.context = context;
    }

    /**
     * Applies the saved language code to this context and to the application, mapping "zh-Hans"
     * and "zh-Hant" to the fixed Chinese locales as ChangeLanguage does.
     */
    public void set_locale_language() {
        String lang = new SharedPreferenceManager(context).get_Language();
        Locale locale = lang.equals("zh-Hans") ? Locale.SIMPLIFIED_CHINESE
                : lang.equals("zh-Hant") ? Locale.TRADITIONAL_CHINESE
                : new Locale(lang.toLowerCase());
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration conf = res.getConfiguration();
            conf.setLocale(locale);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * No analytics service is used; the screen and event are logged.
     */
    public void sendAnalyticsData(String screen, String event) {
        Log.d("Analytics", "screen->" + screen + " event->" + event);
    }
}
