/*
 * Drives the terminal screen under Robolectric over a socket whose streams the test controls
 * through its shadow. The tests cover connecting, sending, receiving, history suggestions, the
 * favourites panel, the menu actions and each way the link can end. Before each test one device is
 * paired and its socket is kept. Helpers open the terminal by tapping the list row, wait for
 * "Connected to HC-05" as the first output row, and read the output adapter and the bytes written
 * to the socket. Connecting and reading finish after the calls that start them, so the tests poll
 * with waitFor rather than assert at once.
 */
package com.raldera.offshore.bluetoothterminal;

import static com.raldera.offshore.bluetoothterminal.AppDriver.follow;
import static com.raldera.offshore.bluetoothterminal.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.general.About_Us;
import com.raldera.offshore.bluetoothterminal.general.DeviceList;
import com.raldera.offshore.bluetoothterminal.terminal.Bluetooth_Terminal;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Commands;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Output;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
    /**
     * Both fields are set fresh before each test; the terminal's writes appear on this socket's
     * sink and the tests feed its input.
     */
    BluetoothDevice device;
    BluetoothSocket socket;

    @Before
    public void pairDevice() throws IOException {
        device = AppDriver.pair("HC-05", "00:11:22:33:44:55");
        socket = AppDriver.socket(device);
    }

    /** Opens the terminal by tapping the device in the list, as a user does. */
    ActivityController<Bluetooth_Terminal> tapDevice() {
        DeviceList list = AppDriver.start();
        ListView devices = list.findViewById(R.id.lv_devices);
        // Row 0 is HC-05, the only pair. The click only records an intent, so launch is needed to
        // get a live terminal.
        devices.performItemClick(null, 0, 0);
        return AppDriver.launch(list, Bluetooth_Terminal.class);
    }

    /**
     * Returns without waiting for the link, so row 0 may still read "Connecting to HC-05".
     */
    Bluetooth_Terminal open() {
        return tapDevice().get();
    }

    /**
     * Waits until row 0 turns into the connected message, so the output then holds exactly that
     * one row.
     */
    Bluetooth_Terminal connected() throws InterruptedException {
        Bluetooth_Terminal terminal = open();
        waitFor(() -> row(terminal, 0).equals("Connected to HC-05"));
        return terminal;
    }

    static ListAdapter output(Bluetooth_Terminal terminal) {
        return ((ListView) terminal.findViewById(R.id.lv_bluetooth_terminal)).getAdapter();
    }

    static String row(Bluetooth_Terminal terminal, int i) {
        return ((All_Output) output(terminal).getItem(i)).message;
    }

    /**
     * Needs at least one row; with an empty adapter the index would be -1.
     */
    static String last(Bluetooth_Terminal terminal) {
        return row(terminal, output(terminal).getCount() - 1);
    }

    /**
     * Blocks until the terminal has written length bytes. A single read may return fewer, so n
     * adds them up; for "AT" plus CRLF that is 4 bytes.
     */
    String received(int length) throws IOException {
        byte[] bytes = new byte[length];
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        for (int n = 0; n < length; ) n += sink.read(bytes, n, length - n);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Sets the input and presses send, as a user would.
     */
    static void type(Bluetooth_Terminal terminal, String text) {
        ((TextView) terminal.findViewById(R.id.autom_complete_Textview_input)).setText(text);
        terminal.findViewById(R.id.imageview_send).performClick();
    }

    @Test
    public void connectShowsTheDeviceAndNoAd() throws InterruptedException {
        Bluetooth_Terminal terminal = connected();
        assertEquals("Connected to HC-05", ShadowToast.getTextOfLatestToast());
        // Three seconds runs past the ad view's 1000 ms failure callback, so the ad view must be
        // hidden once that failure arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, terminal.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void sendKeepsHistoryAndWritesWithCrLf() throws Exception {
        Bluetooth_Terminal terminal = connected();
        // An empty send must add no row, write no bytes and store no history. Otherwise the counts
        // of 2 rows and 1 history entry below would break.
        type(terminal, "");
        type(terminal, "AT");
        assertEquals("AT\r\n", received(4));
        waitFor(() -> last(terminal).equals(">AT"));
        assertEquals(2, output(terminal).getCount());
        assertEquals(1, new DatabaseHelper(terminal).Get_Command_Data().getCount());
    }

    @Test
    public void historyWorksAfterAnUpgradeFromVersionOne() throws Exception {
        // Creates the database at version 1 before the app opens it, so the helper's upgrade path
        // runs. The name must be the one the helper opens, or no upgrade happens.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("BluetoothArduinoTerminal", 0, null);
        old.setVersion(1);
        old.close();
        Bluetooth_Terminal terminal = connected();
        type(terminal, "AT");
        assertEquals(1, new DatabaseHelper(terminal).Get_Command_Data().getCount());
    }

    @Test
    public void receivedBytesShowAsARow() throws Exception {
        Bluetooth_Terminal terminal = connected();
        shadowOf(socket).getInputStreamFeeder().write("OK\r\n".getBytes(StandardCharsets.UTF_8));
        // Incoming bytes show with a ">>" prefix and keep their CRLF, unlike sent commands, which
        // show with a single ">".
        waitFor(() -> last(terminal).equals(">>OK\r\n"));
    }

    @Test
    public void historySuggestsCommandsContainingTheTextInAnyCase() throws InterruptedException {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.Insert_Command_Data("SET_LED_ON");
        db.Insert_Command_Data("status");
        AutoCompleteTextView input = open().findViewById(R.id.autom_complete_Textview_input);
        // "led" must match SET_LED_ON regardless of case and must not match "status". Filtering
        // finishes later, so the count is polled.
        input.setText("led");
        waitFor(() -> input.getAdapter().getCount() == 1);
        assertEquals("SET_LED_ON", ((All_Commands) input.getAdapter().getItem(0)).getCommands());
    }

    @Test
    public void favouritePanelTogglesAndATapSendsTheFavourite() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Insert_Favourite_Command_Data("ATI");
        Bluetooth_Terminal terminal = connected();
        View panel = terminal.findViewById(R.id.linearLayout_command_buttons);
        View toggle = terminal.findViewById(R.id.linearLayout_open_close_fav_button);
        // The panel starts hidden, and each click on the toggle flips it.
        assertEquals(View.GONE, panel.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView favourites = terminal.findViewById(R.id.listview_command_buttons);
        favourites.performItemClick(null, 0, 0);
        // Tapping favourite row 0 sends it like typed input: "ATI" plus CRLF is 5 bytes.
        assertEquals("ATI\r\n", received(5));
        waitFor(() -> last(terminal).equals(">ATI"));
        toggle.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void menuClearsOutputAndOpensAboutUs() throws Exception {
        Bluetooth_Terminal terminal = connected();
        type(terminal, "AT");
        waitFor(() -> output(terminal).getCount() == 2);
        shadowOf(terminal).clickMenuItem(R.id.action_clear);
        // Clearing drops the sent row but keeps the connection row, so the count goes from 2 to 1.
        assertEquals(1, output(terminal).getCount());
        assertEquals("Connected to HC-05", row(terminal, 0));

        shadowOf(terminal).clickMenuItem(R.id.action_about_us);
        About_Us about = follow(terminal, About_Us.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void disconnectReturnsToTheDeviceListOnce() throws Exception {
        Bluetooth_Terminal terminal = connected();
        shadowOf(terminal).clickMenuItem(R.id.action_disconnect);
        assertTrue(terminal.isFinishing());
        follow(terminal, DeviceList.class);
        // The sleep and idle let any late callback from the closed link run. A second started
        // activity would mean the device list was opened twice.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(terminal).getNextStartedActivity());
    }

    @Test
    public void backClosesTheLink() throws Exception {
        ActivityController<Bluetooth_Terminal> screen = tapDevice();
        waitFor(() -> row(screen.get(), 0).equals("Connected to HC-05"));
        screen.get().onBackPressed();
        // Runs the rest of the lifecycle after back, and the socket must be closed by the end of
        // it.
        screen.pause().stop().destroy();
        assertFalse(socket.isConnected());
    }

    @Test
    public void sendWhileConnectingShowsAToastAndCloses() {
        // Holds the connect so row 0 stays "Connecting". The unblock at the end releases it.
        shadowOf(socket).blockConnect();
        Bluetooth_Terminal terminal = open();
        assertEquals("Connecting to HC-05", row(terminal, 0));
        type(terminal, "AT");
        assertEquals("You are not connected to a device", ShadowToast.getTextOfLatestToast());
        assertTrue(terminal.isFinishing());
        shadowOf(socket).unblockConnect();
    }

    @Test
    public void failedConnectReturnsToTheDeviceList() throws Exception {
        shadowOf(socket).setConnectException(new IOException("refused"));
        // The connect is made to throw, so the terminal must report the failure, finish and start
        // the device list.
        socket.close();
        Bluetooth_Terminal terminal = open();
        waitFor(terminal::isFinishing);
        assertEquals("Could not connect, please check the device", ShadowToast.getTextOfLatestToast());
        follow(terminal, DeviceList.class);
    }

    @Test
    public void lostLinkReturnsToTheDeviceList() throws Exception {
        Bluetooth_Terminal terminal = connected();
        // Closing the feeder ends the terminal's input stream, which it must treat as a lost
        // device.
        shadowOf(socket).getInputStreamFeeder().close();
        waitFor(terminal::isFinishing);
        assertEquals("Device disconnected", ShadowToast.getTextOfLatestToast());
        follow(terminal, DeviceList.class);
    }
}
