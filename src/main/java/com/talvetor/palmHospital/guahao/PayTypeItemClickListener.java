/*
 * Item click handler for the pay-type list that marks the tapped row as pressed, resets the other
 * attached rows and stores the row's tag as selectedPayType.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talvetor.palm.huarunwugang.R;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    
    final PayTypeSelectForGuahaoActivity2 activity;
    
    PayTypeItemClickListener(PayTypeSelectForGuahaoActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getChildCount covers only attached rows; child i shows the row at the first visible
        // position plus i.
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = parent.getChildAt(i);

            ImageView imageSelect = (ImageView) child
                    .findViewById(R.id.imageSelect);
            // Example: with first visible position 3 and a tap on position 5, child 2 gets the
            // pressed image; rows off screen are redrawn from selectedPayType in
            // PayTypeAdapter.getView.
            if (parent.getFirstVisiblePosition() + i == position) {
                imageSelect.setImageResource(R.drawable.radiobutton_press);
            } else {
                imageSelect.setImageResource(R.drawable.radiobutton_normal);
            }
        }

        activity.selectedPayType = (String) view.getTag();
    }
}
