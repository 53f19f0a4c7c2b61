/*
 * Lists the app's twelve interface languages with flags, marks the one saved in preferences, and
 * switches the app to the language the user taps. onCreate builds All_Language entries from three
 * parallel arrays and hands them to Languages_Adapter. A tap goes through getNameOfLanguage, which
 * maps the localized display name back to a language code, and then through setLocale, which saves
 * that code, updates the resource configuration and restarts the app at Splash. The saved code is
 * what marks the current language the next time this screen opens.
 */
package com.raldera.offshore.bluetoothterminal.change_language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.change_language.adapters.Languages_Adapter;
import com.raldera.offshore.bluetoothterminal.change_language.models.All_Language;
import com.raldera.offshore.bluetoothterminal.general.Splash;
import com.raldera.offshore.bluetoothterminal.utility.GlobalFunction;
import com.raldera.offshore.bluetoothterminal.utility.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguage extends AppCompatActivity {

    ListView lv_languages;
    ArrayList<All_Language> languages = new ArrayList<>();
    Languages_Adapter languages_adapter;
    SharedPreferenceManager sharedPreferenceManager;

    String TAG = ChangeLanguage.class.getSimpleName();
    GlobalFunction globalFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_list);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        globalFunction = new GlobalFunction(this);

        // Reports this screen to analytics, passing the class's simple name for both arguments.
        globalFunction.sendAnalyticsData(TAG,TAG);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // images, names and lang are parallel arrays: index i in each must describe the same
        // language because the loop below pairs them by index, e.g. index 5 is the de flag, the
        // German name and "de".
        int[] images = {R.drawable.uk, R.drawable.jp, R.drawable.kr, R.drawable.cn, R.drawable.tw, R.drawable.de, R.drawable.fr, R.drawable.es,R.drawable.it,R.drawable.pt,R.drawable.ru,R.drawable.ae};
        String[] names = new String[12];
        names[0] = getResources().getString(R.string.english);
        names[1] = getResources().getString(R.string.japanese);
        names[2] = getResources().getString(R.string.korean);
        names[3] = getResources().getString(R.string.chinesesimp);
        names[4] = getResources().getString(R.string.chinesetrad);
        names[5] = getResources().getString(R.string.german);
        names[6] = getResources().getString(R.string.french);
        names[7] = getResources().getString(R.string.spanish);
        names[8] = getResources().getString(R.string.italian);
        names[9] = getResources().getString(R.string.portuguese);
        names[10] = getResources().getString(R.string.russian);
        names[11] = getResources().getString(R.string.arabic);

        // These are the codes stored through SharedPreferenceManager; zh-Hans and zh-Hant carry a
        // script suffix and get their own branches in setLocale.
        String[] lang = {"en", "ja", "ko", "zh-Hans", "zh-Hant", "de","fr","es","it","pt","ru","ar"};

        lv_languages = (ListView) findViewById(R.id.lv_languages);

        // At most one entry gets "true", the one whose code equals the saved language: with "de"
        // saved, only German at index 5 is checked. A saved value that matches no code leaves
        // every row unchecked.
        for (int i = 0; i < names.length; i++) {
            if (sharedPreferenceManager.get_Language().equals(lang[i])) {
                languages.add(new All_Language(names[i], images[i], lang[i], "true"));
            } else {
                languages.add(new All_Language(names[i], images[i], lang[i], "false"));
            }
        }

        languages_adapter = new Languages_Adapter(ChangeLanguage.this, languages);
        lv_languages.setAdapter(languages_adapter);
        languages_adapter.notifyDataSetChanged();

        lv_languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works from the row's display name rather than its code, so getNameOfLanguage
                // must compare against the same localized strings used to build the list in
                // onCreate.
                String name = languages.get(position).getName();
                languages.get(position).setSelectedIndex("true");
                getNameOfLanguage(name);
            }
        });
    }

    /**
     * Compares name with each localized string resource in turn and takes the first match; a name
     * that matches none leaves lang empty, and it is still passed to setLocale.
     */
    public void getNameOfLanguage(String name) {
        String lang = "";

        if (name.equals(getResources().getString(R.string.english))) {
            lang = "en";
        } else if (name.equals(getResources().getString(R.string.japanese))) {
            lang = "ja";
        } else if (name.equals(getResources().getString(R.string.korean))) {
            lang = "ko";
        } else if (name.equals(getResources().getString(R.string.italian))) {
            lang = "it";
        }  else if (name.equals(getResources().getString(R.string.chinesesimp))) {
            lang = "zh-Hans";
        } else if (name.equals(getResources().getString(R.string.chinesetrad))) {
            lang = "zh-Hant";
        } else if(name.equals(getResources().getString(R.string.german))){
            lang = "de";
        } else if(name.equals(getResources().getString(R.string.french))){
            lang = "fr";
        }else if(name.equals(getResources().getString(R.string.spanish))){
            lang = "es";
        }else if(name.equals(getResources().getString(R.string.italian))){
            lang = "it";
        }else if(name.equals(getResources().getString(R.string.portuguese))){
            lang = "pt";
        }else if(name.equals(getResources().getString(R.string.russian))){
            lang = "ru";
        }else if(name.equals(getResources().getString(R.string.arabic))){
            lang = "ar";
        }
        setLocale(lang);
    }

    /**
     * Saves the code first so the choice survives the restart, then writes the locale into the
     * current Resources configuration. The two Chinese codes map to the Locale constants for
     * simplified and traditional Chinese; any other code is lowercased and used as a language,
     * e.g. "ru" gives new Locale("ru").
     */
    public void setLocale(String lang) {
        sharedPreferenceManager.set_Language(lang);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        if (lang.equals("zh-Hans")) {
            conf.setLocale(Locale.SIMPLIFIED_CHINESE);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } else if (lang.equals("zh-Hant")) {
            conf.setLocale(Locale.TRADITIONAL_CHINESE);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } else {
            conf.setLocale(new Locale(lang.toLowerCase()));
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        // Restart from the splash screen so the new locale is applied everywhere
        Intent i = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK discards the existing task so that every activity is recreated
        // under the new locale with Splash as the root. EXCLUDE_FROM_RECENTS keeps that task out
        // of the recent apps list, and NO_HISTORY drops Splash from the back stack once it is
        // left.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Also finishes this screen, so nothing in the old locale stays behind.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up button, enabled in onCreate, only closes this screen and leaves the
        // language unchanged.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Calls the shared helper before super.onResume, so whatever it applies is in place when
        // the activity resumes.
        globalFunction.set_locale_language();
        super.onResume();
    }
}
