/*
 * Adapts a list of populerfragbrosurset entries to list rows. Each row is inflated from
 * R.layout.sonuctek and shows the entry's getCp() value in baslik, which uses a custom font, and
 * its getyazar() value in aciklama. A view holder is stored as the row's tag, so view lookups and
 * font loading happen only when a row is first inflated. A recycled row only gets new text.
 */
package com.quarora.populerfrag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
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

public class populerfragbrosur extends BaseAdapter
{

 private Context context;
 private FragmentActivity activity;
 private ArrayList<populerfragbrosurset> sarkilar;
 private static LayoutInflater inflater = null;

 populerfragViewHolder holder;

 public ImageLoader imageLoader;

 public static final String TAG = null;

 private Bitmap bitmap;
 ImageView resimim;
 ImageView kapakresmim;

 int sorgula;

 RelativeLayout mesaj;
 @Override
 public int getCount() {
  // The row count follows the list whose reference the constructor stores, so entries added to
  // that list later change the count.
  return sarkilar.size();
 }

 public populerfragbrosur(FragmentActivity activity, Context context, ArrayList<populerfragbrosurset> sarkilar)
 {
  this.context = context;
  this.sarkilar = sarkilar;
  this.activity = activity;
  // The static inflater is replaced on each construction; getView inflates rows with its own
  // inflater from context instead.
  inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  imageLoader = new ImageLoader(this.activity.getApplicationContext());

 }

 @Override
 public Object getItem(int position)
 {
  return sarkilar.get(position);
 }

 @Override
 public long getItemId(int position)
 {
  // The position serves as the id, so the third row has id 2.
  return position;
 }

 @Override
 public View getView(final int position, View convertView, ViewGroup parent) {



  // A null convertView means there is no row to recycle, so a new one is inflated and its holder
  // built. Otherwise the holder saved in the tag is reused.
  if (convertView == null)
  {
   LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   convertView = mInflater.inflate(R.layout.sonuctek, null);

   holder = new populerfragViewHolder();


   holder.baslik = (TextView) convertView.findViewById(R.id.baslik);
   // The font is created only for newly inflated rows. A recycled row keeps the typeface it
   // already has.
   Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Exo2-Medium.ttf");
   holder.baslik.setTypeface(custom_font);

   holder.aciklama = (TextView) convertView.findViewById(R.id.aciklama);



   convertView.setTag(holder);
  }
  else
  {
   holder = (populerfragViewHolder) convertView.getTag();
  }
  // Text is set on every call, whether the row is new or recycled, so a reused row never keeps the
  // previous item's values.
  holder.baslik.setText(sarkilar.get(position).getCp());
  holder.aciklama.setText(sarkilar.get(position).getyazar());

  return convertView;
 }


}
