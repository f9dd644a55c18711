package com.ellatro.hdb.adapter;

import android.widget.TextView;

class CityViewHolder2 {

    final CityAdapter adapter;

    TextView cityView;

    CityViewHolder2(CityAdapter adapter){
        this.adapter = adapter;
    }
}
