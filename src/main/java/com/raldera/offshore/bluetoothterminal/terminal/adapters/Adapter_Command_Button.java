/*
 * Shows a list of command buttons, one row per entry, each row a label drawn in the app's custom
 * font. The adapter keeps the caller's list by reference in three fields, so after the caller
 * changes it, notifyDataSetChanged shows the change. Each getView call inflates a fresh row and
 * binds its text through a holder. It logs and swallows any exception instead of throwing.
 */
package com.raldera.offshore.bluetoothterminal.terminal.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Command_Button;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Command_Button extends BaseAdapter {


    public ArrayList<All_Command_Button> all_command_button_detail;
    Activity activity;
    ArrayList<All_Command_Button> arr;
    ArrayList<All_Command_Button> data = new ArrayList<All_Command_Button>();
    boolean isFilter = false;

    /**
     * The inflater of this adapter's own activity.
     */
    public LayoutInflater inflater = null;

    /**
     * holder and all_command_button are overwritten by each getView call, so they only ever hold
     * the most recent row's values.
     */
    ViewHolder_Command_Button holder;
    All_Command_Button all_command_button;

    TypefaceManager typefaceManager;

    public Adapter_Command_Button(Activity activity, ArrayList<All_Command_Button> arr) {
        this.activity = activity;
        this.arr = arr;
        this.all_command_button_detail = arr;
        data = arr;

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typefaceManager = new TypefaceManager(activity.getAssets(), activity);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                try {
                    convertView = inflater.inflate(R.layout.custom_command_button, null);
                    holder = new ViewHolder_Command_Button(convertView);
                    try {
                        all_command_button = getCommandButton(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return convertView;
                }
            }

            // For a null entry the row is returned without any text or font set.
            if (data.get(position) == null)
                return convertView;

            // The row inflated here replaces whatever view came in, so the returned row is always
            // new; its label is the entry's command field.
            convertView = inflater.inflate(R.layout.custom_command_button, null);
            holder = new ViewHolder_Command_Button(convertView);

            holder.textView_command_button.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.textView_command_button.setText(data.get(position).command);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    All_Command_Button getCommandButton(int position) {
        return data.get(position);
    }
}
