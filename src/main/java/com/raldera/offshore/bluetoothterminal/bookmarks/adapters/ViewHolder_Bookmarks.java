/*
 * Looks up the command TextView of a bookmark row once, so the adapter can set its typeface and
 * text.
 */
package com.raldera.offshore.bluetoothterminal.bookmarks.adapters;

import android.view.View;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;

public class ViewHolder_Bookmarks {
    TextView textView_bookmark_command;
    public ViewHolder_Bookmarks(View row) {
        textView_bookmark_command = (TextView) row.findViewById(R.id.textView_bookmark_command);
    }
}
