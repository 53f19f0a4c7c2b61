package com.raldera.offshore.bluetoothterminal.general;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.bookmarks.Bookmarks;
import com.raldera.offshore.bluetoothterminal.change_language.ChangeLanguage;
import com.raldera.offshore.bluetoothterminal.terminal.Bluetooth_Terminal;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;
import com.raldera.offshore.bluetoothterminal.utility.GlobalFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the paired devices; a tap opens the terminal for that device. Its menu reaches the
 * bookmarks, the language screen and clearing the command history.
 */
public class DeviceList extends AppCompatActivity {

    private static final String[] KEYS = {"bluetooth_name", "bluetooth_address"};

    ListView lv_devices;
    final ArrayList<Map<String, String>> devices = new ArrayList<>();
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        new GlobalFunction(this).sendAnalyticsData(TAG, TAG);

        // Each row's map holds the extras the terminal reads, under the same keys.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            Map<String, String> row = new HashMap<>();
            row.put(KEYS[0], device.getName());
            row.put(KEYS[1], device.getAddress());
            devices.add(row);
        }

        lv_devices = (ListView) findViewById(R.id.lv_devices);
        lv_devices.setAdapter(new SimpleAdapter(this, devices, android.R.layout.simple_list_item_2,
                KEYS, new int[]{android.R.id.text1, android.R.id.text2}));
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DeviceList.this, Bluetooth_Terminal.class);
                for (String key : KEYS) {
                    intent.putExtra(key, devices.get(position).get(key));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bookmarks:
                startActivity(new Intent(this, Bookmarks.class));
                return true;
            case R.id.action_change_language:
                startActivity(new Intent(this, ChangeLanguage.class));
                return true;
            case R.id.action_clear_history:
                new DatabaseHelper(this).Clear_History();
                Toast.makeText(this, R.string.history_cleared, Toast.LENGTH_SHORT).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
