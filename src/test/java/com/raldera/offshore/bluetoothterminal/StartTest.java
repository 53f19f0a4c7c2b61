package com.raldera.offshore.bluetoothterminal;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.general.DeviceList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startReachesTheDeviceList() {
        AppDriver.pair("HC-05", "00:11:22:33:44:55", "HC-06", "66:77:88:99:AA:BB");
        DeviceList list = AppDriver.start();
        ListView devices = list.findViewById(R.id.lv_devices);
        assertEquals(2, devices.getAdapter().getCount());
        TextView row = (TextView) devices.getAdapter().getView(1, null, devices).findViewById(android.R.id.text2);
        assertEquals("66:77:88:99:AA:BB", row.getText().toString());
    }
}
