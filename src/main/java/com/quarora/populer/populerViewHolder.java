/*
 * Caches one row's title and description views so recycled rows skip findViewById.
 */
package com.quarora.populer;

import android.widget.RelativeLayout;
import android.widget.TextView;

class populerViewHolder {

    RelativeLayout hediyeview;
    TextView baslik;
    TextView aciklama;

}
