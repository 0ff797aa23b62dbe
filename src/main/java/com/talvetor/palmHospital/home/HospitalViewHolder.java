/*
 * Holds the title and mark views of one hospital row, cached as a view tag so recycled rows skip
 * findViewById.
 */
package com.talvetor.palmHospital.home;

import android.widget.ImageView;
import android.widget.TextView;

class HospitalViewHolder {

    final HomeHospitalAdapter adapter;
    public ImageView markView;
    public TextView titleView;

    HospitalViewHolder(HomeHospitalAdapter homeHospitalAdapter) {
        adapter = homeHospitalAdapter;
    }
}
