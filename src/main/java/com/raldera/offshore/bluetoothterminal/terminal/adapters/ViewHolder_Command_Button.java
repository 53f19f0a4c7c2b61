/*
 * Holds the label view of a command-button row, looked up once from the row layout so the adapter
 * can set its text and font.
 */
package com.raldera.offshore.bluetoothterminal.terminal.adapters;

import android.view.View;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;

public class ViewHolder_Command_Button {
    TextView textView_command_button;

    public ViewHolder_Command_Button(View convertView) {
        textView_command_button = (TextView) convertView.findViewById(R.id.textView_command_button);
    }
}
