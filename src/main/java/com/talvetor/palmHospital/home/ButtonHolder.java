/*
 * Holds the label view that a HomeButtonAdapter row reuses through the row's tag.
 */
package com.talvetor.palmHospital.home;

import android.widget.TextView;

class ButtonHolder {
    public TextView textView;
    final HomeButtonAdapter adapter;

    ButtonHolder(HomeButtonAdapter adapter) {
        this.adapter = adapter;
    }
}
