/*
 * One page of the guide pager: the factory stores an image resource and a background color
 * resource in the arguments, and once the view exists they are applied to its image and its
 * layout.
 */
package com.talvetor.palmHospital.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.palm.huarunwugang.R;

public class GuidePageFragment extends Fragment {

    /**
     * The values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static GuidePageFragment newInstance(int imgRes,int bgColor){
        GuidePageFragment fragment=new GuidePageFragment();
        Bundle args=new Bundle();
        args.putInt("img",imgRes);
        args.putInt("bg_color",bgColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        return inflater.inflate(R.layout.fragment_guide,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int image_id=getArguments().getInt("img");
        int bgColor=getArguments().getInt("bg_color");
        ImageView page_img=(ImageView)view.findViewById(R.id.img);
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.layout);
        page_img.setImageResource(image_id);
        // bgColor is a color resource id, resolved through getColor, not a raw color value.
        linearLayout.setBackgroundColor(getResources().getColor(bgColor));
    }

}
