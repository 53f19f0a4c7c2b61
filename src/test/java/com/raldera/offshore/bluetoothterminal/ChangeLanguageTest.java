package com.raldera.offshore.bluetoothterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raldera.offshore.bluetoothterminal.change_language.ChangeLanguage;
import com.raldera.offshore.bluetoothterminal.general.DeviceList;
import com.raldera.offshore.bluetoothterminal.general.Splash;
import com.raldera.offshore.bluetoothterminal.terminal.Bluetooth_Terminal;
import com.raldera.offshore.bluetoothterminal.utility.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    static ChangeLanguage open() {
        return AppDriver.fromMenu(R.id.action_change_language, ChangeLanguage.class);
    }

    /** Picks the language in row {@code position} and follows the restart to the device list. */
    static DeviceList pick(int position, String code) {
        ChangeLanguage screen = open();
        ((ListView) screen.findViewById(R.id.lv_languages)).performItemClick(null, position, 0);
        assertEquals(code, new SharedPreferenceManager(screen).get_Language());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return AppDriver.start(restart);
    }

    @Test
    public void onlyTheSavedLanguageIsTickedAndUpCloses() {
        ChangeLanguage screen = open();
        ListView languages = screen.findViewById(R.id.lv_languages);
        ListAdapter adapter = languages.getAdapter();
        assertEquals(12, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            int tick = adapter.getView(i, null, languages).findViewById(R.id.iv_done).getVisibility();
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, tick);
        }
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void japaneseRestartsTheAppInJapanese() throws InterruptedException {
        AppDriver.pair("HC-05", "00:11:22:33:44:55");
        DeviceList list = pick(1, "ja");
        assertEquals("履歴を消去", list.getString(R.string.clear_history));
        ((ListView) list.findViewById(R.id.lv_devices)).performItemClick(null, 0, 0);
        Bluetooth_Terminal terminal = AppDriver.follow(list, Bluetooth_Terminal.class);
        AppDriver.waitFor(() -> TerminalTest.row(terminal, 0).equals("接続済み: HC-05"));
    }

    @Test
    public void simplifiedChineseGivesTheMainlandTexts() {
        DeviceList list = pick(3, "zh-Hans");
        assertEquals("清除历史记录", list.getString(R.string.clear_history));
    }
}
