/*
 * Supplies command suggestions to an autocomplete text field. The adapter draws each suggestion as
 * a row in the app's custom font, and its filter matches typed text against a fixed snapshot of
 * the commands it was built with. The text system calls performFiltering off the main thread and
 * then publishResults on it, which clears the adapter and adds back each match. Choosing a row
 * puts the command string into the field through convertResultToString. A search that finds
 * nothing leaves the previous suggestions showing.
 */
package com.raldera.offshore.bluetoothterminal.terminal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.terminal.models.All_Commands;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Autocomplete_Commands extends ArrayAdapter<All_Commands> {

    Context context;
    int resource, textViewResourceId;
    /**
     * tempItems is a copy of the starting list, taken once, so every search scans the full command
     * set even after publishResults has cleared and refilled the adapter; suggestions holds the
     * latest pass's matches.
     */
    List<All_Commands> items, tempItems, suggestions;
    TypefaceManager typefaceManager;

    public Adapter_Autocomplete_Commands(Context context, int resource, int textViewResourceId, List<All_Commands> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<All_Commands>(items);
        suggestions = new ArrayList<All_Commands>();

        typefaceManager = new TypefaceManager(context.getAssets(), context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its font and text are reset below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_autocomplete, parent, false);
        }
        All_Commands command = items.get(position);
        if (command != null) {
            TextView textView_autocomplete = (TextView) convertView.findViewById(R.id.textView_autocomplete);
            if (textView_autocomplete != null) {
                textView_autocomplete.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());
                textView_autocomplete.setText(command.getCommands());
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return commandFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter commandFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((All_Commands) resultValue).getCommands();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each pass fills a new suggestions list, and results.values points at it, so a
                // later pass never changes a list that publishResults is still reading.
                suggestions = new ArrayList<All_Commands>();
                for (All_Commands command : tempItems) {
                    // Matching is a case-insensitive substring search: typing "led" matches both
                    // "LED_ON" and "toggleLed".
                    if (command.getCommands().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(command);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count zero, which publishResults
                // treats as no change.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<All_Commands> filterList = (ArrayList<All_Commands>) results.values;
            if (results != null && results.count > 0) {
                // Clearing before adding replaces the shown suggestions with exactly this pass's
                // matches, in the order of the starting list.
                clear();
                for (All_Commands command : filterList) {
                    add(command);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
