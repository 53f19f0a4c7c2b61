/*
 * Activity that saves, lists and deletes command strings kept through DatabaseHelper, and fills
 * its footer with either a banner ad or a horizontal strip of recommended apps. onCreate binds the
 * views, builds the recommended-app list from three string-array resources, attaches both
 * adapters, picks the footer mode, loads the bookmarks and then wires the click handlers.
 * set_bookmark_data is the one refresh path: after every insert or delete it re-reads the database
 * into arraylist_bookmarks, the same list the bookmark adapter displays. The bookmark adapter must
 * exist before set_bookmark_data first runs, because that method ends by notifying it.
 */
package com.raldera.offshore.bluetoothterminal.bookmarks;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.bookmarks.adapters.Adapter_Bookmarks;
import com.raldera.offshore.bluetoothterminal.bookmarks.models.Custom_Arraylist_Bookmark;
import com.raldera.offshore.bluetoothterminal.recomended_apps.adapters.RecommendedApp_Adapter;
import com.raldera.offshore.bluetoothterminal.recomended_apps.models.RecommendedApp_Arraylist;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;
import com.raldera.offshore.bluetoothterminal.utility.GlobalFunction;
import com.raldera.offshore.bluetoothterminal.utility.SharedPreferenceManager;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;

public class Bookmarks extends Activity {
    SharedPreferenceManager sharedPreferenceManager;
    TypefaceManager typefaceManager;
    GlobalFunction globalFunction;
    DatabaseHelper db;

    LinearLayout linearLayout_bookmarks, ll_recommended_apps, ll_footer;

    ListView listview_bookmarks;
    RecyclerView recyclerview_recommendedapp;
    EditText edittext_bookmark_command;

    TextView textView_acttionbar, textView_add_bookmark, textView_add, textView_bookmarks, textview_recommended_apps;
    ImageView imageView_actionbar_right, imageView_actionbar_left;

    Adapter_Bookmarks adapter_bookmarks;
    RecommendedApp_Adapter recommendedApp_adapter;

    AdView adView;

    /**
     * The adapter is built on this very list, so it is cleared and refilled in place rather than
     * replaced. The position given by a long click indexes into it.
     */
    ArrayList<Custom_Arraylist_Bookmark> arraylist_bookmarks = new ArrayList<Custom_Arraylist_Bookmark>();
    ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<RecommendedApp_Arraylist>();

    /**
     * Parallel arrays where index i in all three describes one recommended app; each array must
     * have at least as many entries as the name array, or the loop below throws.
     */
    String recommended_appname[], recommended_appicon[],
            recommended_applink[];

    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        globalFunction = new GlobalFunction(this);
        typefaceManager = new TypefaceManager(getAssets(), this);
        setContentView(R.layout.bookmark);
        textView_acttionbar = (TextView) findViewById(R.id.textView_acttionbar);
        textView_add_bookmark = (TextView) findViewById(R.id.textView_add_bookmark);
        textView_add = (TextView) findViewById(R.id.textView_add);
        textView_bookmarks = (TextView) findViewById(R.id.textView_bookmarks);
        textview_recommended_apps = (TextView) findViewById(R.id.textview_recommended_apps);
        edittext_bookmark_command = (EditText) findViewById(R.id.edittext_bookmark_command);
        listview_bookmarks = (ListView) findViewById(R.id.listview_bookmarks);
        imageView_actionbar_right = (ImageView) findViewById(R.id.imageView_actionbar_right);
        imageView_actionbar_left = (ImageView) findViewById(R.id.imageView_actionbar_left);
        linearLayout_bookmarks = (LinearLayout) findViewById(R.id.linearLayout_bookmarks);
        ll_recommended_apps = (LinearLayout) findViewById(R.id.ll_recommended_apps);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
        recyclerview_recommendedapp = (RecyclerView) findViewById(R.id.recyclerview_recommendedapp);
        adView = (AdView) findViewById(R.id.adView);

        textView_acttionbar.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        textView_add_bookmark.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        textView_add.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        textView_bookmarks.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
        edittext_bookmark_command.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        // Moving focus to this label at start keeps the EditText from taking initial focus.
        textView_add_bookmark.setFocusable(true);
        textView_add_bookmark.setFocusableInTouchMode(true);
        textView_add_bookmark.requestFocus();

        recommended_appname = getResources().getStringArray(R.array.recommended_app_name);
        recommended_appicon = getResources().getStringArray(R.array.recommended_app_image);
        recommended_applink = getResources().getStringArray(R.array.recommended_app_link);

        // The constructor takes name, link, icon, which is a different order from the array
        // fields, so swapping arguments here would mix up links and icons.
        for (int i = 0; i < recommended_appname.length; i++) {
            recommendedApp_arraylist.add(new RecommendedApp_Arraylist(recommended_appname[i],recommended_applink[i], recommended_appicon[i]));
        }

        // Horizontal and not reversed, so the recommended apps scroll sideways in resource order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_recommendedapp.setLayoutManager(layoutManager);

        recommendedApp_adapter = new RecommendedApp_Adapter(this, recommendedApp_arraylist);
        recyclerview_recommendedapp.setAdapter(recommendedApp_adapter);

        // Created before set_bookmark_data is first called at the end of this setup, since that
        // method calls notifyDataSetChanged on it.
        adapter_bookmarks = new Adapter_Bookmarks(this, arraylist_bookmarks);
        listview_bookmarks.setAdapter(adapter_bookmarks);


        // Three footer cases: with the remove-ad flag set, ad and recommended strip are both
        // hidden; online, an ad is requested and the strip is shown only if it fails; offline, the
        // strip is shown and the ad hidden.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_footer.setVisibility(View.GONE);
            ll_recommended_apps.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);

        } else {
            if (globalFunction.isConnectingToInternet()) {

                // The strip stays hidden while the ad request is pending; the listener below
                // decides which of the two ends up visible.
                ll_recommended_apps.setVisibility(View.GONE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                        ll_recommended_apps.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        adView.setVisibility(View.GONE);
                        ll_recommended_apps.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                ll_recommended_apps.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
            }
        }

        set_bookmark_data();

        textView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace only shows a toast; otherwise the trimmed
                // text is stored, the field is emptied and the list reloaded. Duplicate commands
                // are not checked here.
                if (edittext_bookmark_command.getText().toString().trim().equals("")) {
                    Toast.makeText(Bookmarks.this, getApplicationContext().getString(R.string.enter_command), Toast.LENGTH_SHORT).show();
                } else {
                    db.Insert_Favourite_Command_Data(edittext_bookmark_command.getText().toString().trim());
                    edittext_bookmark_command.setText("");
                    set_bookmark_data();
                }
            }
        });


        listview_bookmarks.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Bookmarks.this);
                builder.setTitle(getApplicationContext().getString(R.string.delete));
                builder.setMessage(getApplicationContext().getString(R.string.bookmark_delete));
                builder.setCancelable(true);

                builder.setPositiveButton(
                        getApplicationContext().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The id comes from the list element at the tapped position, which
                                // matches the displayed row because the list is rebuilt after
                                // every change.
                                db.Delete_Favourite_Command_Data_By_Id(arraylist_bookmarks.get(position).getBookmark_id());
                                set_bookmark_data();
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(getApplicationContext().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.create().show();

                return false;
            }
        });


        // The right action-bar icon deletes all bookmarks after confirmation; set_bookmark_data
        // shows it only while at least one bookmark exists.
        imageView_actionbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Bookmarks.this);
                builder.setTitle(getApplicationContext().getString(R.string.delete));
                builder.setMessage(getApplicationContext().getString(R.string.bookmark_delete));
                builder.setCancelable(true);

                builder.setPositiveButton(
                        getApplicationContext().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reloading right after the delete leaves a count of zero, so
                                // set_bookmark_data hides both the bookmark section and this icon.
                                db.Delete_Favourite_Command_Data();
                                set_bookmark_data();
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton(getApplicationContext().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder.create().show();
            }
        });


        // The left icon acts as a back button through the same path as the hardware back key.
        imageView_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() follows the default back handling, so leaving by back or by the left icon ends
        // this activity.
        finish();
    }

    /**
     * Reloads bookmarks from db.Get_Favourite_Command_Data into arraylist_bookmarks, sets
     * visibility from the row count and refreshes the list view. It is called once at startup and
     * again after each add or delete.
     */
    public void set_bookmark_data() {
        Cursor cursor_bookmark_data = db.Get_Favourite_Command_Data();
        // Clearing before reading keeps rows from piling up across reloads; without it each
        // refresh would append a second copy of every bookmark.
        arraylist_bookmarks.clear();
        Log.d("cursor_bookmark_data", "cursor_bookmark_data->" + cursor_bookmark_data.getCount());
        // With no rows the bookmark section and the delete-all icon are hidden; for example, after
        // the only bookmark is deleted the count is 0 and both disappear.
        if (cursor_bookmark_data.getCount() == 0) {
            linearLayout_bookmarks.setVisibility(View.GONE);
            imageView_actionbar_right.setVisibility(View.GONE);
        } else {
            // moveToNext starts before the first row, so the loop visits every row exactly once.
            while (cursor_bookmark_data.moveToNext()) {
                // Columns 0 and 1 of each row are passed in that order to
                // Custom_Arraylist_Bookmark; getBookmark_id later reads back the value used for
                // deletes.
                arraylist_bookmarks.add(new Custom_Arraylist_Bookmark(cursor_bookmark_data.getString(0), cursor_bookmark_data.getString(1)));
            }
            linearLayout_bookmarks.setVisibility(View.VISIBLE);
            imageView_actionbar_right.setVisibility(View.VISIBLE);
        }
        // The cursor is closed once its rows are copied, and the list only holds the copied
        // strings.
        cursor_bookmark_data.close();

        // Runs in both branches, so after a clear down to zero rows the list view also drops its
        // old rows.
        adapter_bookmarks.notifyDataSetChanged();
    }
}
