/*
 * Holds the text view of an output row, found once in the row layout for the adapter to fill.
 */
package com.raldera.offshore.bluetoothterminal.terminal.adapters;

import android.view.View;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;

public class ViewHolder_Output {
    TextView tv_output;

    public ViewHolder_Output(View convertView) {
        tv_output = (TextView) convertView.findViewById(R.id.tv_output);
    }
}
