/*
 * Supplies rows to a list view from a list of bookmark models, showing each bookmark's text in a
 * TextView styled with a typeface from TypefaceManager. The constructor keeps the caller's list by
 * reference in data, which getCount, getItem and getView all read, so changes the caller makes to
 * that list appear here after notifyDataSetChanged. getView builds a new row through
 * ViewHolder_Bookmarks on each call, and it catches and prints any exception instead of throwing
 * it.
 */
package com.raldera.offshore.bluetoothterminal.bookmarks.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.bookmarks.models.Custom_Arraylist_Bookmark;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;

/**
 * Adapter for the list of bookmarked commands.
 */
public class Adapter_Bookmarks extends BaseAdapter {
    ArrayList<Custom_Arraylist_Bookmark> arr;
    public ArrayList<Custom_Arraylist_Bookmark> custom_arraylist_bookmark_detail;
    boolean isFilter = false;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so a null
     * list passed in makes getCount report 0.
     */
    ArrayList<Custom_Arraylist_Bookmark> data = new ArrayList<Custom_Arraylist_Bookmark>();
    Activity activity;
    /**
     * The inflater of this adapter's own activity.
     */
    public LayoutInflater inflater;
    ViewHolder_Bookmarks holder;
    Custom_Arraylist_Bookmark custom_arraylist_bookmark;
    TypefaceManager typefaceManager;

    /**
     * arr, custom_arraylist_bookmark_detail and data all end up pointing at the same list object,
     * and the inflater and typeface helper come from the activity before any row is requested.
     */
    public Adapter_Bookmarks(Activity activity, ArrayList<Custom_Arraylist_Bookmark> arr) {
        this.activity = activity;
        this.arr = arr;
        custom_arraylist_bookmark_detail = arr;
        data = arr;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceManager = new TypefaceManager(activity.getAssets(), activity);
        notifyDataSetChanged();
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    Custom_Arraylist_Bookmark getBookmark(int nth) {
        return data.get(nth);
    }

    /**
     * The position serves as the id, so an id keeps the same meaning only while the list order is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            try {
                if (convertView == null) {
                    vi = inflater.inflate(R.layout.custom_bookmark, null);
                    holder = new ViewHolder_Bookmarks(vi);
                    try {
                        custom_arraylist_bookmark = getBookmark(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return vi;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the item at position is null, the returned row is convertView or, if that was null,
        // the blank row inflated above. An out-of-range position is caught here and printed, and
        // vi is returned as it stands; for a non-null item a new row is inflated and filled with
        // the bookmark text.
        try {
            if (data.get(position) == null) {
                return vi;
            }
            // A fresh row is inflated for every item
            vi = inflater.inflate(R.layout.custom_bookmark, null);
            holder = new ViewHolder_Bookmarks(vi);

            holder.textView_bookmark_command.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.textView_bookmark_command.setText(data.get(position).bookmark);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }
}
