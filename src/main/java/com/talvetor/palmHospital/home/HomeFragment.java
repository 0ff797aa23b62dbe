/*
 * Home page: a pager of button grid pages, a row of up to three page dots, and a header that shows
 * either the user's name or the login and register entries. The button list comes from a string
 * array resource whose items name both a string and a drawable resource. It is cut into pages of a
 * configurable size, with the last page padded. The header is refreshed in onStart from mStub, and
 * the dots follow the pager through onPageSelected.
 */
package com.talvetor.palmHospital.home;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.accountManager.newpg.RegisterActivity;
import com.talvetor.server.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Dots that onPageSelected updates, in page order; setupBanner rebuilds the list.
     */
    List<ImageView> bannerDots=new ArrayList<ImageView>();

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }
    private ViewPager viewPager;
    private RelativeLayout infoLayout;
    private RelativeLayout loginLayout;
    private Button loginButton;
    private TextView registerText;
    private ImageView bannerSelect;
    private ImageView bannerSelect2;
    private ImageView bannerSelect3;
    private TextView nameText;
    private RelativeLayout bannerLayout;
    @Inject
    private Application mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.home_fragment_old, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupBanner, which uses the pager and the dot views.
        bindViews();
        setupBanner();


        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
    }

    private void setupBanner(){
        List<Integer> btnTxts = new ArrayList<Integer>();
        List<Integer> btnImgs = new ArrayList<Integer>();
        String[] buttonNames = getResources().getStringArray(R.array.home_buttons);
        String pkgName = getActivity().getPackageName();
        for(String item : buttonNames){
            // Each array item names both resources: an item guahao gives string guahao and
            // drawable icon_guahao_selector, and getIdentifier yields 0 when a name is missing.
            int textId = getResources().getIdentifier(item, "string", pkgName);
            int imageId = getResources().getIdentifier("icon_"+item+"_selector", "drawable", pkgName);

            btnTxts.add(textId);
            btnImgs.add(imageId);
        }

        // Six per page unless max_page_num parses as an integer; a parse failure keeps 6.
        int maxPageItem=6;
        try{
            maxPageItem=Integer.parseInt(getString(R.string.max_page_num));
        }catch(NumberFormatException e){

        }
        List<HomeButtonGridFragment> bannerList=new ArrayList<HomeButtonGridFragment>();

        int size=btnTxts.size();
        // Cuts full pages off the front. With 14 buttons and 6 per page, this makes two pages of 6
        // and leaves 2 for the last page.
        while(size>maxPageItem){
            HomeButtonGridFragment bannerItem=HomeButtonGridFragment.newInstance(btnTxts.subList(0,maxPageItem),btnImgs.subList(0,maxPageItem));
            bannerList.add(bannerItem);
            btnTxts=btnTxts.subList(maxPageItem,btnTxts.size());
            btnImgs=btnImgs.subList(maxPageItem,btnImgs.size());
            size=btnTxts.size();
        }

        // Padding stops once the last page holds more than maxPageItem/2 entries: 2 left with 6
        // per page grows to 4, since the integer half is 3. The loop adds through the subList
        // view, which writes into the backing list, and newInstance copies the result.
        if(btnTxts.size()>0){
            // Pad the last page with empty entries until it holds more than half a page
            for(int i=btnTxts.size();i<=maxPageItem/2;i=btnTxts.size()){
                btnTxts.add(0);
                btnImgs.add(0);
            }

            HomeButtonGridFragment bannerItem=HomeButtonGridFragment.newInstance(btnTxts,btnImgs);
            bannerList.add(bannerItem);
        }

        // Uses the child fragment manager, since the pages are fragments nested in this one.
        viewPager.setAdapter(new HomeBannerPagerAdapter(getChildFragmentManager(),bannerList));
        viewPager.setOnPageChangeListener(this);

        // There are only three page dots; a single page hides all of them and leaves bannerDots
        // empty. A view made again starts a new list, so selection marks the dots now shown.
        bannerDots.clear();
        if(bannerList.size()>=3){
            bannerDots.add(bannerSelect);
            bannerDots.add(bannerSelect2);
            bannerDots.add(bannerSelect3);
        }else if(bannerList.size()==2){
            bannerSelect3.setVisibility(View.GONE);
            bannerDots.add(bannerSelect);
            bannerDots.add(bannerSelect2);
        }else{
            bannerSelect.setVisibility(View.GONE);
            bannerSelect2.setVisibility(View.GONE);
            bannerSelect3.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        viewPager=(ViewPager)getView().findViewById(R.id.homeContainer);
        infoLayout=(RelativeLayout)getView().findViewById(R.id.info_layout);
        loginLayout=(RelativeLayout)getView().findViewById(R.id.login_layout);
        loginButton=(Button)getView().findViewById(R.id.login);
        registerText=(TextView)getView().findViewById(R.id.register);
        bannerSelect=(ImageView)getView().findViewById(R.id.banner_select);
        bannerSelect2=(ImageView)getView().findViewById(R.id.banner_select2);
        bannerSelect3=(ImageView)getView().findViewById(R.id.banner_select3);
        bannerLayout=(RelativeLayout)getView().findViewById(R.id.banner_layout);
        nameText=(TextView)getView().findViewById(R.id.name);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs on every start, so returning from login or register updates the header.
        updateLoginState(mStub.isOnline());
    }

    private void updateLoginState(boolean isOnline){

        if(isOnline){
            // Online shows the name row and hides the login row; offline does the reverse.
            infoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // A null name, which comes from a missing or empty user name, picks the format without
            // a name.
            String username = getUserName();
            if (username != null) {
                nameText.setText(getString(R.string.home_name_fmt, username));
            }else {
                nameText.setText(getString(R.string.home_name_fmt_no_name));
            }
        }else{
            infoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Injected session API; its isOnline drives the header.
     */
    @Inject
    ServerApi mStub;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // Only the register and login views use this listener, so any other id is ignored.
        int id = view.getId();
        if(id == R.id.register){
            openRegister();
        }else if(id == R.id.login){
            openLogin();
        }
    }

    private void openRegister(){
        startActivity(RegisterActivity.createIntent(getActivity()));
    }

    private void openLogin(){
        startActivity(LoginActivity.createIntent(getActivity()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot, then marks the one at position, which must be below bannerDots.size().
        for(ImageView bannerDot : bannerDots){
            bannerDot.setImageResource(R.drawable.banner_select);
        }
        bannerDots.get(position).setImageResource(R.drawable.banner_selected);
    }

    private String getUserName(){
        // Reads the user info from the application object, which must be a
        // PalmHospitalApplication.
        String name = ((PalmHospitalApplication) getActivity().getApplication()).getUserInfo().getName();
        // Empty names are folded into null, so callers test only one case.
        if (name == null || name.length() == 0) {
            name = null;
        }
        return name;
    }
}
