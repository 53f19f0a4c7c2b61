package com.raldera.offshore.bluetoothterminal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.general.DeviceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Start`. The host's part is
 * two paired devices on Robolectric's Bluetooth adapter; the app does the rest from Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppDriver.pair("HC-05", "00:11:22:33:44:55", "HC-06", "66:77:88:99:AA:BB");
        DeviceList list = AppDriver.start();
        System.out.println("Screen: " + list.getClass().getSimpleName() + " \"" + list.getTitle() + "\"");
        ListView devices = list.findViewById(R.id.lv_devices);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            View row = devices.getAdapter().getView(i, null, devices);
            System.out.println("  " + ((TextView) row.findViewById(android.R.id.text1)).getText()
                    + "  " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
    }
}
