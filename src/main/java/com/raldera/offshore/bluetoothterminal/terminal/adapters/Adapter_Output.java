/*
 * Shows a list of output messages, one row per message, each drawn in the app's custom font. The
 * adapter holds the caller's list by reference in three fields, so appending to that list and
 * calling notifyDataSetChanged makes new messages appear. getView inflates a fresh row on each
 * call and binds the message text through a holder. It logs and swallows any exception.
 */
package com.raldera.offshore.bluetoothterminal.terminal.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Output;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;

public class Adapter_Output extends BaseAdapter {


    public ArrayList<All_Output> all_output_detail;
    Activity activity;
    ArrayList<All_Output> arr;
    ArrayList<All_Output> data = new ArrayList<All_Output>();
    boolean isFilter = false;

    /**
     * This adapter's own activity's inflater.
     */
    public LayoutInflater inflater = null;

    /**
     * Both fields are overwritten on every getView call and keep only the last row bound.
     */
    ViewHolder_Output holder;
    All_Output all_output;

    TypefaceManager typefaceManager;

    public Adapter_Output(Activity activity, ArrayList<All_Output> arr) {
        this.activity = activity;
        this.arr = arr;
        this.all_output_detail = arr;
        data = arr;

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typefaceManager = new TypefaceManager(activity.getAssets(), activity);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when entries are inserted before a row.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                try {
                    convertView = inflater.inflate(R.layout.custom_output, null);
                    holder = new ViewHolder_Output(convertView);
                    try {
                        all_output = getOutput(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return convertView;
                }
            }

            // A null entry returns the row as it stands, with no text or font applied.
            if (data.get(position) == null)
                return convertView;

            // A new row is inflated here on every call, replacing any incoming view; its text is
            // the entry's message field.
            convertView = inflater.inflate(R.layout.custom_output, null);
            holder = new ViewHolder_Output(convertView);

            holder.tv_output.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
            holder.tv_output.setText(data.get(position).message);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    All_Output getOutput(int position) {
        return data.get(position);
    }
}
