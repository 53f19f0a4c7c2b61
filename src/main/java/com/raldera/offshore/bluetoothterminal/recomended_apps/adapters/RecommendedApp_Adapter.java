package com.raldera.offshore.bluetoothterminal.recomended_apps.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.bluetoothterminal.R;
import com.raldera.offshore.bluetoothterminal.recomended_apps.models.RecommendedApp_Arraylist;

import java.util.ArrayList;

/**
 * One item per recommended app, with its icon (a drawable named in the data) and name; a tap
 * opens the app's link.
 */
public class RecommendedApp_Adapter extends RecyclerView.Adapter<RecommendedApp_Adapter.ViewHolder> {

    Context context;
    ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist;

    public RecommendedApp_Adapter(Context context, ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist) {
        this.context = context;
        this.recommendedApp_arraylist = recommendedApp_arraylist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_recommended_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecommendedApp_Arraylist app = recommendedApp_arraylist.get(position);
        holder.textView_app_name.setText(app.getRecommendedApp_name());
        holder.imageView_app_icon.setImageResource(context.getResources()
                .getIdentifier(app.getRecommendedApp_image(), "drawable", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getRecommendedApp_url())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendedApp_arraylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_app_icon;
        TextView textView_app_name;

        ViewHolder(View itemView) {
            super(itemView);
            imageView_app_icon = (ImageView) itemView.findViewById(R.id.imageView_app_icon);
            textView_app_name = (TextView) itemView.findViewById(R.id.textView_app_name);
        }
    }
}
