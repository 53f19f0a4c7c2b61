package com.raldera.offshore.bluetoothterminal.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.utility.GlobalFunction;

/**
 * The start: applies the saved language, shows the app's name, then opens the device list.
 */
public class Splash extends AppCompatActivity {

    private static final long SPLASH_TIME_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GlobalFunction(this).set_locale_language();
        setContentView(R.layout.splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash.this, DeviceList.class));
                finish();
            }
        }, SPLASH_TIME_MS);
    }
}
