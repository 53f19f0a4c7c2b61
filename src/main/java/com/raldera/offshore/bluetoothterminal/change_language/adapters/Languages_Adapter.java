/*
 * Turns the All_Language entries built by ChangeLanguage into list rows, each with a flag, a name
 * in a TypefaceManager typeface and a check mark. Rows are reused: a new row is inflated only when
 * the list supplies no convertView, and its ViewHolder is stored in the view's tag so later calls
 * skip the lookups.
 */
package com.raldera.offshore.bluetoothterminal.change_language.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.change_language.ChangeLanguage;
import com.raldera.offshore.bluetoothterminal.change_language.models.All_Language;
import com.raldera.offshore.bluetoothterminal.utility.TypefaceManager;

import java.util.ArrayList;

/**
 * <h><b>Languages_Adapter</b></h>
 * This Adapter class is for the Languages
 * It binds Languages
 */
public class Languages_Adapter extends BaseAdapter {

    Context context;
    ArrayList<All_Language> Language_ArrayList = new ArrayList<>();
    TypefaceManager typefaceManager;

    public Languages_Adapter(ChangeLanguage changeActivity, ArrayList<All_Language> language_ArrayList)
    {
        this.context=changeActivity;
        // Keeps the caller's list rather than a copy, so setSelectedIndex calls that
        // ChangeLanguage makes on its entries show up on the next getView.
        this.Language_ArrayList=language_ArrayList;
        typefaceManager=new TypefaceManager(changeActivity.getAssets(),changeActivity);
    }

    @Override
    public int getCount() {
        return Language_ArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return Language_ArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; the click listener in
        // ChangeLanguage works from the position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row its layout params
            // without adding it to the list, which the ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tv_language_name.setTypeface(typefaceManager.getSanFranciscoDisplayRegular());

        holder.iv_flag.setImageResource(Language_ArrayList.get(position).getImage());
        holder.tv_language_name.setText(Language_ArrayList.get(position).getName());

        // The check mark shows only for the exact string "true". The else branch has to reset it
        // to GONE because a recycled row may still show the mark from an earlier language.
        if(Language_ArrayList.get(position).getSelectedIndex().equals("true")){
            holder.iv_done.setVisibility(View.VISIBLE);
        }else{
            holder.iv_done.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     *<h><b>ViewHolder</b></h>
     *<p>This is the container for the view elements of a language row</p>
     */
    private class ViewHolder {
        ImageView iv_flag,iv_done;
        TextView tv_language_name;
        LinearLayout ll_language;
        public ViewHolder(View v) {
            iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
            iv_done=(ImageView)v.findViewById(R.id.iv_done);
            tv_language_name=(TextView)v.findViewById(R.id.tv_language_name);
            ll_language=(LinearLayout)v.findViewById(R.id.ll_language);
        }
    }
}
