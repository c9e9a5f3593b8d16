/*
 * Holds the two text views of one list row so a recycled row can be refilled without looking them
 * up again.
 */
package com.quarora.populerfrag;

import android.widget.RelativeLayout;
import android.widget.TextView;

class populerfragViewHolder
{
 TextView baslik;
 TextView aciklama;
 RelativeLayout hediyeview;
}
