/*
 * Checks the device list screen under Robolectric. Tapping a row must start the terminal with that
 * row's name and address as extras. The clear-history menu item must empty the command history but
 * leave the favourites. Each test sets its state through AppDriver and reads the result back
 * through Robolectric shadows.
 */
package com.raldera.offshore.bluetoothterminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.raldera.offshore.bluetoothterminal.general.DeviceList;
import com.raldera.offshore.bluetoothterminal.terminal.Bluetooth_Terminal;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Test
    public void tapOpensTheTerminalForTheTappedDevice() {
        AppDriver.pair("HC-05", "00:11:22:33:44:55", "HC-06", "66:77:88:99:AA:BB");
        DeviceList list = AppDriver.start();
        ((ListView) list.findViewById(R.id.lv_devices)).performItemClick(null, 1, 1);
        // The click above used position 1, the second pair, so the intent must carry HC-06 and not
        // HC-05. Robolectric records started intents instead of launching them.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Bluetooth_Terminal.class.getName(), intent.getComponent().getClassName());
        assertEquals("HC-06", intent.getStringExtra("bluetooth_name"));
        assertEquals("66:77:88:99:AA:BB", intent.getStringExtra("bluetooth_address"));
    }

    @Test
    public void clearHistoryKeepsBookmarks() {
        DeviceList list = AppDriver.start();
        // This helper opens the same database the screen clears, so the counts below show what the
        // menu action removed.
        DatabaseHelper db = new DatabaseHelper(list);
        db.Insert_Command_Data("AT");
        db.Insert_Favourite_Command_Data("ATI");
        shadowOf(list).clickMenuItem(R.id.action_clear_history);
        assertEquals(0, db.Get_Command_Data().getCount());
        // The favourite inserted above must still count 1, so the clear only touches the history
        // table.
        assertEquals(1, db.Get_Favourite_Command_Data().getCount());
        assertEquals("History cleared", ShadowToast.getTextOfLatestToast());
    }
}
