/*
 * Checks two things at start-up. The app must reach the device list with one row per paired
 * device. A language saved in preferences before start must then be used for strings read through
 * both the activity and the application context.
 */
package com.raldera.offshore.bluetoothterminal;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.general.DeviceList;
import com.raldera.offshore.bluetoothterminal.utility.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReachesTheDeviceList() {
        AppDriver.pair("HC-05", "00:11:22:33:44:55", "HC-06", "66:77:88:99:AA:BB");
        DeviceList list = AppDriver.start();
        ListView devices = list.findViewById(R.id.lv_devices);
        assertEquals(2, devices.getAdapter().getCount());
        // Row 1 is the second pair; text2 holds the address and text1 the name.
        TextView row = (TextView) devices.getAdapter().getView(1, null, devices).findViewById(android.R.id.text2);
        assertEquals("66:77:88:99:AA:BB", row.getText().toString());
    }

    @Test
    public void startAppliesTheSavedLanguage() {
        // This is saved before start, so only the start-up path can apply it.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).set_Language("ja");
        DeviceList list = AppDriver.start();
        assertEquals("履歴を消去", list.getString(R.string.clear_history));
        // This is read through the application context as well, so the locale must reach it too,
        // not just the activity.
        assertEquals("接続中: ", list.getApplicationContext().getString(R.string.connecting_to));
    }
}
