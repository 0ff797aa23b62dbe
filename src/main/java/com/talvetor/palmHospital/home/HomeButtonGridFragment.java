/*
 * One page of home buttons: a grid whose entries pair a string resource id with a drawable id,
 * built from two parallel lists. The lists live in fields set by the factory and are written to
 * and read back from the saved state, so a recreated page keeps its buttons. A tap looks up the
 * text id at the tapped position and routes it to the matching screen. Several routes first check
 * that the user is online and otherwise open login, and two of them also require real-name status
 * before their screen opens.
 */
package com.talvetor.palmHospital.home;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.inject.Inject;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.department.DeptListActivity;
import com.talvetor.palmHospital.department.DoctorDepartmentActivity;
import com.talvetor.palmHospital.healthInformation.HealthInformationTask;
import com.talvetor.palmHospital.intelligentDiagnose.OrganChooseActivity;
import com.talvetor.palmHospital.navigation.HospitalNavigationActivity;
import com.talvetor.palmHospital.navigation.JiuZhenProcessActivity;
import com.talvetor.palmHospital.prescription.PrescriptionContactActivity;
import com.talvetor.palmHospital.realname.PaiHaoOrCheckReport2RealName;
import com.talvetor.palmHospital.reports.CheckedReportTypeActivity;
import com.talvetor.palmHospital.waittingDiagnose.WaitingClinicActivity;
import com.talvetor.server.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item click listener, registered on the grid in onViewCreated.
 */
public class HomeButtonGridFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements AdapterView.OnItemClickListener{

    private GridView gridView;

    /**
     * Parallel lists: index i in both belongs to the same button, and an entry of 0 is padding
     * that matches no action.
     */
    ArrayList<Integer> textIds;
    ArrayList<Integer> imageIds;

    @Inject
    ServerApi mStub;

    @Inject
    private Application application;

    /**
     * Copies into fresh ArrayLists, so callers may pass subList views, and because the saved state
     * needs ArrayList.
     */
    public static HomeButtonGridFragment newInstance(List<Integer> textIds, List<Integer> imageIds) {
        HomeButtonGridFragment fragment = new HomeButtonGridFragment();
        ArrayList<Integer> textList = new ArrayList<Integer>();
        ArrayList<Integer> imageList = new ArrayList<Integer>();
        textList.addAll(textIds);
        imageList.addAll(imageIds);
        fragment.textIds = textList;
        fragment.imageIds = imageList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.home_common_btns, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGridView();

        // A transparent selector, so a pressed cell shows no highlight from the grid itself.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnTouchListener(new GridTouchListener(this));
        // A recreated fragment has lost the fields set by the factory, so the lists are restored
        // from the keys written in onSaveInstanceState.
        if(savedInstanceState != null){
            textIds = savedInstanceState.getIntegerArrayList(HomeButtonGridFragment.KEY_TEXT_LIST);
            imageIds = savedInstanceState.getIntegerArrayList(HomeButtonGridFragment.KEY_IMG_LIST);
        }

        // The adapter is built after the restore, so it gets the lists that are in effect.
        gridView.setAdapter(new HomeButtonAdapter(getActivity(), textIds, imageIds));
        gridView.setOnItemClickListener(this);
    }

    private void initGridView(){
        gridView = (GridView)getView().findViewById(R.id.btn_grid);
    }

    private static final String KEY_TEXT_LIST = "KEY_TEXT_LIST";
    private static final String KEY_IMG_LIST = "KEY_IMG_LIST";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList(KEY_TEXT_LIST, textIds);
        outState.putIntegerArrayList(KEY_IMG_LIST, imageIds);
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes textIds directly; a padding entry of 0 falls through every branch, so
        // the tap does nothing.
        Integer id_text = textIds.get(position);
        // The Integer is unboxed for each comparison with the int resource id.
        if(id_text == R.string.yuyue){
            openYuyueDepts();
        }else if(id_text == R.string.guahao){
            openGuahaoDepts();
        }else if(id_text == R.string.paihao){
            // The paihao, baogaodan and chufang entries need mStub to report online; otherwise the
            // login screen opens instead.
            if(mStub.isOnline())
                openPaihaoFlow();
            else{
                openLogin();
            }
        }else if(id_text == R.string.baogaodan){
            if(mStub.isOnline())
                openCheckReportFlow();
            else{
                openLogin();
            }
        }else if(id_text == R.string.chufang){
            if(mStub.isOnline())
                openPrescription();
            else{
                openLogin();
            }
        }else if(id_text == R.string.zhifu){
            showPaymentTip();
        }else if(id_text == R.string.fengzheng){
            openOrganChoose();
        }else if(id_text == R.string.yisheng){
            openDoctorDepartments();
        }else if(id_text == R.string.daohang){
            openNavigation();
        }else if(id_text == R.string.zixun){
            openInformation(id_text);
        }else if(id_text == R.string.jiuzhenliucheng){
            startActivity(new Intent(getActivity(), JiuZhenProcessActivity.class));
        }
    }

    private void showPaymentTip(){
        ToastUtils.show(getActivity(), R.string.home_tip);
    }

    private void openOrganChoose() {
        startActivity(new Intent(getActivity(), OrganChooseActivity.class));
    }

    private void openGuahaoDepts(){
        // Opens the same department list as yuyue, but created with 2 instead of 1.
        startActivity(DeptListActivity.createIntent(getActivity(), 2));
    }

    private void openYuyueDepts(){
        startActivity(DeptListActivity.createIntent(getActivity(), 1));
    }

    private void openPaihaoFlow() {
        // Real-name status 1 goes straight to the waiting screen; any other value opens the
        // real-name screen with a jump mark naming this flow.
        if(((PalmHospitalApplication)application).getUserInfo().getRealNameStatus() == 1) {
            startActivity(WaitingClinicActivity.createIntent(getActivity()));
        }else{
            Intent intent = new Intent(getActivity(), PaiHaoOrCheckReport2RealName.class);
            intent.putExtra("activity.jump.mark", "paihao");
            startActivity(intent);
        }
    }

    private void openDoctorDepartments() {
        startActivity(new Intent(getActivity(), DoctorDepartmentActivity.class));
    }

    private void openNavigation(){
        startActivity(new Intent(getActivity(), HospitalNavigationActivity.class));
    }

    private void openCheckReportFlow() {
        // Uses the same gate as openPaihaoFlow, with the mark set to checkreport.
        if(((PalmHospitalApplication)application).getUserInfo().getRealNameStatus() == 1) {
            startActivity(new Intent(getActivity(), CheckedReportTypeActivity.class));
        }else{
            Intent intent = new Intent(getActivity(), PaiHaoOrCheckReport2RealName.class);
            intent.putExtra("activity.jump.mark", "checkreport");
            startActivity(intent);
        }
    }

    private void openInformation(int textId){
        // The button's own text becomes the web page title, and the information type is 0.
        openWebInformation(getString(textId),0);
    }

    private void openWebInformation(String title,int type){
        // The task's string result reaches WebOpenCallback, which opens it as a URL under the
        // given title.
        HealthInformationTask task = new HealthInformationTask(getActivity(), type,
                new WebOpenCallback(this, title));
        task.execute();
    }

    private void openPrescription(){
        startActivityForResult(PrescriptionContactActivity.createIntent(getActivity()), 0);
    }

    private void openLogin(){
        startActivity(LoginActivity.createIntent(getActivity()));
    }
}
