/*
 * Runs a Bluetooth serial terminal screen. It opens a link to the device whose address arrives in
 * the launching intent, sends typed or favourite commands with a CR LF ending, and shows a log of
 * sent and received lines. BluetoothChatService does the connection work and reports back through
 * mHandler, which either rewrites the status row at index 0 of the output list or appends traffic
 * rows after it. Each sent command is saved through DatabaseHelper, and the autocomplete list is
 * then reloaded from it. A menu choice is stored in action and runs either at once or after an
 * interstitial ad closes, depending on whether ads are removed and an ad is ready.
 */
package com.raldera.offshore.bluetoothterminal.terminal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.general.About_Us;
import com.raldera.offshore.bluetoothterminal.general.DeviceList;
import com.raldera.offshore.bluetoothterminal.general.MyApplication;
import com.raldera.offshore.bluetoothterminal.terminal.adapters.Adapter_Autocomplete_Commands;
import com.raldera.offshore.bluetoothterminal.terminal.adapters.Adapter_Command_Button;
import com.raldera.offshore.bluetoothterminal.terminal.adapters.Adapter_Output;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Command_Button;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Commands;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Output;
import com.raldera.offshore.bluetoothterminal.utility.BluetoothChatService;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;
import com.raldera.offshore.bluetoothterminal.utility.GlobalFunction;
import com.raldera.offshore.bluetoothterminal.utility.SharedPreferenceManager;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.util.ArrayList;

public class Bluetooth_Terminal extends AppCompatActivity {
    // Message types sent from the BluetoothChatService Handler
    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_READ = 2;
    private static final int MESSAGE_WRITE = 3;
    private static final int MESSAGE_DEVICE_NAME = 4;
    private static final int MESSAGE_TOAST = 5;

    // Connection states reported by the BluetoothChatService
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    // Key names received from the BluetoothChatService Handler
    private static final String DEVICE_NAME = "device_name";
    /**
     * Bundle key for the toast text. mHandler compares that text against "Fail" and against the
     * localized disconnected string.
     */
    private static final String TOAST = "toast";

    Adapter_Output adapter_bluetooth_terminal;
    Adapter_Autocomplete_Commands adapter_autocomplete;
    Adapter_Command_Button adapter_command_button;
    RelativeLayout layout_terminal;
    ListView lv_bluetooth_terminal,listview_command_buttons;
    LinearLayout linearLayout_command_buttons, linearLayout_send_command_main,linearLayout_open_close_fav_button;
    ImageView imageview_send,imageview_open_close_fav_command;
    AutoCompleteTextView autom_complete_Textview_input;
    Animation bottom_up, bottom_down,rotate_forward, rotate_backward;
    /**
     * Created in setupChat with mHandler. It is stopped by the disconnect action and in onDestroy.
     */
    private BluetoothChatService mChatService = null;
    /**
     * bluetooth_name builds the status row text. ConnectedDeviceName is filled only by
     * MESSAGE_DEVICE_NAME and is used only in a toast.
     */
    String bluetooth_name = "", bluetooth_address = "", ConnectedDeviceName = "";
    /**
     * Backs adapter_bluetooth_terminal. Index 0 is always the connection status row, and sent and
     * received lines are appended after it.
     */
    ArrayList<All_Output> arraylist_bluetooth_terminal = new ArrayList<>();
    ArrayList<All_Commands> arraylist_all_commands = new ArrayList<>();
    ArrayList<All_Command_Button> arraylist_command_button = new ArrayList<>();
    /**
     * True while the favourite command panel is shown. Only the toggle click flips it.
     */
    Boolean flag_command_button_open = false;
    GlobalFunction globalFunction;
    TypefaceManager typefaceManager;
    Bundle extras;
    AdView adView;
    /**
     * Pending menu action: 1 disconnects, 2 clears the log and 3 opens About Us. It stays 0 until
     * a menu item is chosen, and both showIntertitial and the interstitial's onAdClosed read it.
     */
    int action = 0;
    DatabaseHelper db ;
    private BluetoothAdapter mBluetoothAdapter;
    SharedPreferenceManager sharedPreferenceManager ;
    /**
     * Simple name of the runtime class, passed as both arguments of the analytics call.
     */
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        globalFunction = new GlobalFunction(this);
        typefaceManager = new TypefaceManager(getAssets(),this);
        db = new DatabaseHelper(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Expects the launching intent to carry extras. The address must be a valid Bluetooth
        // hardware address, because getRemoteDevice below throws IllegalArgumentException
        // otherwise, and that includes the empty default.
        extras = getIntent().getExtras();
        bluetooth_name = extras.getString("bluetooth_name", "");
        bluetooth_address = extras.getString("bluetooth_address", "");

        globalFunction.sendAnalyticsData(TAG,TAG);

        setContentView(R.layout.bluetooth_terminal);
        layout_terminal = (RelativeLayout) findViewById(R.id.layout_terminal);
        lv_bluetooth_terminal = (ListView) findViewById(R.id.lv_bluetooth_terminal);
        listview_command_buttons = (ListView) findViewById(R.id.listview_command_buttons);
        linearLayout_command_buttons = (LinearLayout) findViewById(R.id.linearLayout_command_buttons);
        linearLayout_send_command_main = (LinearLayout) findViewById(R.id.linearLayout_send_command_main);
        linearLayout_open_close_fav_button = (LinearLayout) findViewById(R.id.linearLayout_open_close_fav_button);
        imageview_send = (ImageView) findViewById(R.id.imageview_send);
        imageview_open_close_fav_command = (ImageView) findViewById(R.id.imageview_open_close_fav_command);
        autom_complete_Textview_input = (AutoCompleteTextView) findViewById(R.id.autom_complete_Textview_input);
        adView = (AdView) findViewById(R.id.adView);

        bottom_up = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        bottom_down = AnimationUtils.loadAnimation(this, R.anim.bottom_down);

        rotate_forward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);

        // Fills the autocomplete from command history and the button list from favourites before
        // the output adapter is attached.
        set_command_data();
        set_command_button_data();
        adapter_bluetooth_terminal = new Adapter_Output(this, arraylist_bluetooth_terminal);
        lv_bluetooth_terminal.setAdapter(adapter_bluetooth_terminal);

        // With ads removed, the banner is hidden and never requested. Otherwise it becomes visible
        // only once an ad loads and is hidden again if loading fails.
        if(sharedPreferenceManager.get_Remove_Ad() ){
            adView.setVisibility(View.GONE);
        }
        else {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }
            });
        }

        //Setup bluetooth connection
        if (mChatService == null) {
            // Initialize the BluetoothChatService to perform bluetooth connections
            setupChat();
        }

        // setupChat has to run before this point because it clears the output list. That way the
        // status row added below lands at index 0, which is where mHandler rewrites it.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bluetooth_address);
        mChatService.connect(device, true);
        // The status row starts as "connecting". mHandler later rewrites this same row in place on
        // each connected or connecting state change.
        arraylist_bluetooth_terminal.add(0,new All_Output(getApplicationContext().getString(R.string.connecting_to)+bluetooth_name));

        imageview_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored. Otherwise the command is saved and sent with CR LF
                // appended (for example "AT" goes out as "AT\r\n"), the box is cleared, and
                // suggestions are reloaded so the new entry appears next time.
                if(autom_complete_Textview_input.getText().toString().length() != 0) {
                    db.Insert_Command_Data(autom_complete_Textview_input.getText().toString());
                    sendMessage(autom_complete_Textview_input.getText().toString() + "\r" + "\n");
                    autom_complete_Textview_input.setText("");
                    set_command_data();
                }
            }
        });

        linearLayout_open_close_fav_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing animates first and then hides the panel. Opening makes the panel visible
                // before animating so the slide-up is drawn, and the icon rotates to match.
                if (flag_command_button_open) {
                    linearLayout_command_buttons.startAnimation(bottom_down);
                    imageview_open_close_fav_command.startAnimation(rotate_backward);
                    linearLayout_command_buttons.setVisibility(View.GONE);
                    flag_command_button_open = false;
                } else {
                    linearLayout_command_buttons.setVisibility(View.VISIBLE);
                    linearLayout_command_buttons.startAnimation(bottom_up);
                    imageview_open_close_fav_command.startAnimation(rotate_forward);
                    flag_command_button_open = true;
                }
            }
        });

        listview_command_buttons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes arraylist_command_button, the same list behind adapter_command_button,
                // so the tapped row's command is the one saved and sent.
                Log.d("position","position->"+i);
                Log.d("Command","Command->"+arraylist_command_button.get(i).getCommand());

                db.Insert_Command_Data(arraylist_command_button.get(i).getCommand());
                sendMessage(arraylist_command_button.get(i).getCommand() + "\r" + "\n");
                // Clears any typed text; this tap sends the favourite, not the input box contents.
                autom_complete_Textview_input.setText("");
                set_command_data();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Load Interstitial Ad
        if (!sharedPreferenceManager.get_Remove_Ad() ) {
            if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoaded() && !MyApplication.interstitial.isLoading()){
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    }
                    @Override
                    public void onNoResponse() {
                    }
                });
            }
        }

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // Each resume installs a fresh listener on the shared interstitial, so its callbacks
            // act on this activity and its current action value.
            MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Starts loading the next ad right away, then runs the menu action that was
                    // waiting for this ad to close.
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    // Same three actions as showIntertitial. For action 1, stop comes before
                    // finish so the link is closed before DeviceList opens.
                    if (action == 1) {
                        //disconnect bluetooth
                        mChatService.stop();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                        Bluetooth_Terminal.this.startActivity(intent);
                    } else if (action == 2) {
                        // clear bluetooth response screen
                        arraylist_bluetooth_terminal.clear();
                        arraylist_bluetooth_terminal.add(0, new All_Output(getApplicationContext().getString(R.string.connected_to) + bluetooth_name));
                        adapter_bluetooth_terminal.notifyDataSetChanged();
                    } else if (action == 3) {
                        Intent intent = new Intent(getApplicationContext(), About_Us.class);
                        Bluetooth_Terminal.this.startActivity(intent);
                    }

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // Reload Interstitial Ad
                    if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }
                            @Override
                            public void onNoResponse() {
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by back ends the link as well, so no socket or thread outlives the screen.
        mChatService.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item records its action code and goes through showIntertitial, returning true
        // to mark the event handled. Any other item falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_disconnect: {
                // disconnect connected socket
                action = 1;
                showIntertitial();

                return true;
            }

            case R.id.action_clear: {
                // clear terminal data
                action = 2;
                showIntertitial();

                return true;
            }

            case R.id.action_about_us: {
                // Open about us page
                action = 3;
                showIntertitial();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Your Handler object
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Only the connected and connecting states rewrite the status row. Any other
                    // state leaves it unchanged.
                    switch (msg.arg1) {
                        case STATE_CONNECTED:
                            arraylist_bluetooth_terminal.get(0).setMessage(getApplicationContext().getString(R.string.connected_to) + bluetooth_name);
                            adapter_bluetooth_terminal.notifyDataSetChanged();
                            break;
                        case STATE_CONNECTING:
                            arraylist_bluetooth_terminal.get(0).setMessage(getApplicationContext().getString(R.string.connecting_to) + bluetooth_name);
                            adapter_bluetooth_terminal.notifyDataSetChanged();
                            break;
                    }
                    break;
                case MESSAGE_WRITE:
                    // Message is sent to device

                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);
                    // Removes every CR and LF, so "AT\r\n" is shown as ">AT". A single ">" marks a
                    // sent line.
                    writeMessage=writeMessage.replaceAll("(\\r|\\n)", "");
                    Log.d("writeMessage", "writeMessage->" + writeMessage);
                    arraylist_bluetooth_terminal.add(new All_Output( ">" + writeMessage));
                    adapter_bluetooth_terminal.notifyDataSetChanged();
                    // Scrolls to the newest row, which is always the last one because traffic is
                    // appended.
                    lv_bluetooth_terminal.smoothScrollToPosition(arraylist_bluetooth_terminal.size() - 1);
                    break;
                case MESSAGE_READ:
                    // Message is received from device

                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    Log.d("readMessage", "readMessage->" + readMessage);
                    // The decode above keeps only the first msg.arg1 bytes of the buffer; for
                    // example, arg1 of 3 yields three characters however large the buffer is.
                    // Received text keeps its line endings and is marked with ">>".
                    arraylist_bluetooth_terminal.add(new All_Output( ">>" + readMessage));
                    adapter_bluetooth_terminal.notifyDataSetChanged();
                    lv_bluetooth_terminal.smoothScrollToPosition(arraylist_bluetooth_terminal.size() - 1);
                    break;
                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    ConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    // Shows the name the service reports, not bluetooth_name from the intent.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.connected_to) + ConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_TOAST:
                    String toast = msg.getData().getString(TOAST);
                    // if connection is fail & disconnect bluetooth connection
                    if (toast.equals("Fail")) {
                        // Both a literal "Fail" and the localized disconnected text close this
                        // screen and return to DeviceList with a toast. Any other toast text is
                        // ignored.
                        finish();
                        Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                        Bluetooth_Terminal.this.startActivity(intent);
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.please_check_device), Toast.LENGTH_SHORT).show();
                    }else if(toast.equals(getApplicationContext().getString(R.string.disconnected))){
                        finish();
                        Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                        Bluetooth_Terminal.this.startActivity(intent);
                        Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.disconnected), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private void setupChat() {
        // Passing mHandler routes the service's callbacks to this activity. Clearing the list here
        // is why the status row has to be added after this call.
        Log.d("setupChat", "setupChat");
        // Initialize the BluetoothChatService to perform bluetooth connections
        mChatService = new BluetoothChatService(this, mHandler);
        arraylist_bluetooth_terminal.clear();
    }

    // Sends a message.
    private void sendMessage(String message) {
        // Check that we're actually connected before trying anything
        if (mChatService.getState() != STATE_CONNECTED) {
            // When not connected, nothing is written and the screen closes. For typed input, the
            // caller has already stored the command in the database by this point.
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Check that there's actually something to send
        if (message.length() > 0) {
            // Get the message bytes and tell the BluetoothChatService to write
            byte[] send = message.getBytes();
            // getBytes encodes with the platform default charset.
            mChatService.write(send);
        }
    }

    public void set_command_data() {
        // Each row's column index 1 is taken as the command text. The list is refilled in place,
        // and a new adapter is attached on every call rather than notifying the old one, with the
        // previous adapter detached first.
        Cursor cursor = db.Get_Command_Data();
        arraylist_all_commands.clear();
        while (cursor.moveToNext()) {
            arraylist_all_commands.add(new All_Commands(cursor.getString(1)));
        }
        cursor.close();
        if (adapter_autocomplete != null) {
            adapter_autocomplete = null;
            autom_complete_Textview_input.setAdapter(null);
            adapter_autocomplete = new Adapter_Autocomplete_Commands (this, R.layout.custom_autocomplete,R.id.textView_autocomplete, arraylist_all_commands);
            autom_complete_Textview_input.setAdapter(adapter_autocomplete);
        } else {
            adapter_autocomplete = new Adapter_Autocomplete_Commands(this,R.layout.custom_autocomplete, R.id.textView_autocomplete, arraylist_all_commands);
            autom_complete_Textview_input.setAdapter(adapter_autocomplete);
        }
    }

    public void set_command_button_data() {
        // Same reload pattern for favourites. It is called only from onCreate, so the buttons
        // reflect the database as it was when the screen opened.
        Cursor cursor = db.Get_Favourite_Command_Data();
        arraylist_command_button.clear();
        while (cursor.moveToNext()) {
            arraylist_command_button.add(new All_Command_Button(cursor.getString(1)));
        }
        cursor.close();
        if (adapter_command_button != null) {
            adapter_command_button = null;
            listview_command_buttons.setAdapter(null);

            adapter_command_button = new Adapter_Command_Button (this,arraylist_command_button);
            listview_command_buttons.setAdapter(adapter_command_button);
        } else {
            adapter_command_button = new Adapter_Command_Button(this,arraylist_command_button);
            listview_command_buttons.setAdapter(adapter_command_button);
        }
    }

    private void showIntertitial() {
        // With ads removed, the chosen action runs at once. Otherwise a loaded ad is shown and the
        // action waits for onAdClosed.
        if (sharedPreferenceManager.get_Remove_Ad()){
            if (action == 1) {
                //disconnect bluetooth
                mChatService.stop();
                finish();
                Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                Bluetooth_Terminal.this.startActivity(intent);
            } else if (action == 2) {
                // clear bluetooth response screen
                arraylist_bluetooth_terminal.clear();
                arraylist_bluetooth_terminal.add(0, new All_Output(getApplicationContext().getString(R.string.connected_to) + bluetooth_name));
                adapter_bluetooth_terminal.notifyDataSetChanged();
            } else if (action == 3) {
                Intent intent = new Intent(getApplicationContext(), About_Us.class);
                Bluetooth_Terminal.this.startActivity(intent);
            }

        }
        else {
            if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()){
                MyApplication.interstitial.show();
            }
            else {
                // No ad is ready, so a load is requested if none is running, and the action runs
                // immediately instead of waiting for an ad.
                if (!MyApplication.interstitial.isLoading()){
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse() {}
                    });
                }

                if (action == 1) {
                    //disconnect bluetooth
                    mChatService.stop();
                    finish();
                    Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                    Bluetooth_Terminal.this.startActivity(intent);
                } else if (action == 2) {
                    // clear bluetooth response screen
                    arraylist_bluetooth_terminal.clear();
                    arraylist_bluetooth_terminal.add(0, new All_Output(getApplicationContext().getString(R.string.connected_to) + bluetooth_name));
                    adapter_bluetooth_terminal.notifyDataSetChanged();
                } else if (action == 3) {
                    Intent intent = new Intent(getApplicationContext(), About_Us.class);
                    Bluetooth_Terminal.this.startActivity(intent);
                }

            }
        }
    }
}
