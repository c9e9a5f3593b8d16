/*
 * Adapts a list of populerbrosurset entries to list rows, each showing the entry's cp value as a
 * title in a custom font and its yazar value as the description. The constructor keeps a reference
 * to the caller's list rather than a copy, so items added later appear only after
 * notifyDataSetChanged. getView inflates a row once, caches its views in a populerViewHolder
 * stored as the row's tag, and refills those views whenever the row is reused.
 */
package com.quarora.populer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.R;
import com.quarora.imagelazy.ImageLoader;

import java.util.ArrayList;

public class populerbrosur extends BaseAdapter {

    private Activity activity;
    private Context context;
    private static LayoutInflater inflater = null;
    private Bitmap bitmap;
    private ArrayList<populerbrosurset> sarkilar;
    populerViewHolder holder;
    ImageView kapakresmim;
    public static final String TAG = null;
    RelativeLayout mesaj;
    int sorgula;
    ImageView resimim;
    public ImageLoader imageLoader;




    @Override
    public int getCount() {
        // The count follows the shared list's current size, so the list must be non-null before
        // the adapter is attached.
        return sarkilar.size();
    }

    public populerbrosur(Activity activity,Context context, ArrayList<populerbrosurset> sarkilar) {
        this.context = context;
        this.sarkilar = sarkilar;

        this.activity = activity;
        // The inflater field is static, so each new adapter instance overwrites the one shared
        // value; getView gets its own inflater from context.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.activity.getApplicationContext());


    }

    @Override
    public Object getItem(int position) {
        return sarkilar.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a new row is inflated, its
        // views are looked up once and the holder is kept as the row's tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the row root's layout parameters are not resolved
            // against the parent.
            convertView = mInflater.inflate(R.layout.sonuctek, null);

            holder = new populerViewHolder();
            holder.baslik = (TextView) convertView
                    .findViewById(R.id.baslik);
            // The font is loaded from assets only when a new row is inflated; recycled rows keep
            // the typeface already set on them.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Medium.ttf");
            holder.baslik.setTypeface(custom_font);
            holder.aciklama = (TextView) convertView.findViewById(R.id.aciklama);
            convertView.setTag(holder);

        } else
            holder = (populerViewHolder) convertView.getTag();

        // Both texts are set on every call, including for reused rows, so no text from an earlier
        // position stays visible.
        holder.baslik.setText(sarkilar.get(position).getCp());


        holder.aciklama.setText(sarkilar.get(position).getyazar());


        return convertView;
    }


}
