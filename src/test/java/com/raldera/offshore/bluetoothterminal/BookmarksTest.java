package com.raldera.offshore.bluetoothterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raldera.offshore.bluetoothterminal.bookmarks.Bookmarks;
import com.raldera.offshore.bluetoothterminal.bookmarks.models.Custom_Arraylist_Bookmark;
import com.raldera.offshore.bluetoothterminal.utility.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    static Bookmarks open() {
        return AppDriver.fromMenu(R.id.action_bookmarks, Bookmarks.class);
    }

    static void add(Bookmarks bookmarks, String command) {
        ((EditText) bookmarks.findViewById(R.id.edittext_bookmark_command)).setText(command);
        bookmarks.findViewById(R.id.textView_add).performClick();
    }

    static ListView list(Bookmarks bookmarks) {
        return bookmarks.findViewById(R.id.listview_bookmarks);
    }

    static String shown(Bookmarks bookmarks, int i) {
        return ((Custom_Arraylist_Bookmark) list(bookmarks).getAdapter().getItem(i)).getBookmark();
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addListsTrimmedCommandsAndRejectsBlankOnes() {
        Bookmarks bookmarks = open();
        assertEquals(View.GONE, bookmarks.findViewById(R.id.imageView_actionbar_right).getVisibility());
        add(bookmarks, "  AT ");
        add(bookmarks, "ATI");
        add(bookmarks, "AT");
        add(bookmarks, "   ");
        assertEquals("Please enter a command", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(bookmarks).getAdapter().getCount());
        assertEquals("AT", shown(bookmarks, 0));
        assertEquals("ATI", shown(bookmarks, 1));
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.linearLayout_bookmarks).getVisibility());
    }

    @Test
    public void longPressAndYesDeletesThatRow() {
        Bookmarks bookmarks = open();
        add(bookmarks, "AT");
        add(bookmarks, "ATI");
        list(bookmarks).getOnItemLongClickListener().onItemLongClick(list(bookmarks), null, 0, 0);
        confirm();
        assertEquals(1, new DatabaseHelper(bookmarks).Get_Favourite_Command_Data().getCount());
        assertEquals("ATI", shown(bookmarks, 0));
    }

    @Test
    public void deleteAllEmptiesAndHidesTheSection() {
        Bookmarks bookmarks = open();
        add(bookmarks, "AT");
        add(bookmarks, "ATI");
        bookmarks.findViewById(R.id.imageView_actionbar_right).performClick();
        confirm();
        assertEquals(0, list(bookmarks).getAdapter().getCount());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.linearLayout_bookmarks).getVisibility());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.imageView_actionbar_right).getVisibility());
        bookmarks.findViewById(R.id.imageView_actionbar_left).performClick();
        assertTrue(bookmarks.isFinishing());
    }

    @Test
    public void offlineShowsRecommendedAppsThatOpenTheirLinks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Bookmarks bookmarks = open();
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.ll_recommended_apps).getVisibility());
        RecyclerView apps = bookmarks.findViewById(R.id.recyclerview_recommendedapp);
        assertEquals(2, apps.getAdapter().getItemCount());
        apps.getChildAt(1).performClick();
        Intent intent = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=bluetooth+terminal", intent.getDataString());
    }

    @Test
    public void removedAdsHideFooterStripAndBanner() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BluetoothTerminal", Context.MODE_PRIVATE)
                .edit().putBoolean("remove_ad", true).commit();
        Bookmarks bookmarks = open();
        for (int id : new int[]{R.id.ll_footer, R.id.ll_recommended_apps, R.id.adView}) {
            assertEquals(View.GONE, bookmarks.findViewById(id).getVisibility());
        }
    }
}
