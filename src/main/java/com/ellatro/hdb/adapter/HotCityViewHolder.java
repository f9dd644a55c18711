/*
 * Pairs a city cell's TextView with the CityAdapter that made it.
 */
package com.ellatro.hdb.adapter;

import android.widget.TextView;

class HotCityViewHolder {

    final CityAdapter adapter;

    TextView cityView;

    HotCityViewHolder(CityAdapter adapter){
        this.adapter = adapter;
    }
}
