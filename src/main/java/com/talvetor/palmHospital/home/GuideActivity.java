/*
 * Runs a paged introduction. Two resource arrays name each page's drawable and color; these are
 * resolved to ids and handed to a GuidePagerAdapter inside a horizontal DirectionalViewPager. Up
 * to five fixed indicator images mark the current page. The visible ones are collected in
 * indicatorViews, and every page change re-levels their drawables. The skip button appears only on
 * the last page, and its listener depends on the "type" extra, which onCreate reads before
 * initPager runs.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.palm.huarunwugang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    // Data
    private final List<ImageView> indicatorViews = new ArrayList<ImageView>();
    /**
     * Read from the "type" intent extra. It stays null when there is no intent, which makes
     * initPager pick the enter listener.
     */
    String pageType;
    // View
    private DirectionalViewPager pager;
    private Button passButton;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;
    private ImageView indicator5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getStringExtra("type");
        }
        findViews();
        initPager();
    }

    private void findViews() {
        setContentView(R.layout.activity_guide);

        pager = (DirectionalViewPager) findViewById(R.id.pager);
        passButton = (Button) findViewById(R.id.pass_guide);

        indicator1 = (ImageView) findViewById(R.id.imgIndication_01);
        indicator2 = (ImageView) findViewById(R.id.imgIndication_02);
        indicator3 = (ImageView) findViewById(R.id.imgIndication_03);
        indicator4 = (ImageView) findViewById(R.id.imgIndication_04);
        indicator5 = (ImageView) findViewById(R.id.imgIndication_05);
    }

    private void initPager() {
        String[] pics = getResources().getStringArray(R.array.guide_pics);
        String[] colors = getResources().getStringArray(R.array.guide_colors);

        // The page count is the shorter of the two arrays, so surplus names are ignored; for
        // example, 4 pictures and 3 colors give 3 pages.
        int count = pics.length < colors.length ? pics.length : colors.length;
        int[] picIds = new int[count];
        int[] colorIds = new int[count];

        String packageName = getPackageName();
        for (int i = 0; i < count; i++) {
            // getIdentifier returns 0 when no resource with that name and type exists in the
            // package, so a misnamed entry gives that page a zero id.
            picIds[i] = getResources().getIdentifier(pics[i], "drawable", packageName);
            colorIds[i] = getResources().getIdentifier(colors[i], "color", packageName);
        }

        // Must run before selectIndicator(0), because selectIndicator only walks the views that
        // setupIndicators adds to indicatorViews.
        setupIndicators(count);

        // 0 = horizontal
        pager.setOrientation(0);

        pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), picIds, colorIds));
        pager.setOnPageChangeListener(this);
        // When opened from settings, the button closes the guide instead of entering the app.
        // equals is called on the constant, so a null pageType takes the else branch.
        if ("fromSetting".equals(pageType)) {
            passButton.setText("");
            passButton.setOnClickListener(new GuideCloseListener(this));
        } else {
            passButton.setOnClickListener(new GuideEnterListener(this));
        }

        // Applies the first page's indicator and button state up front; later pages are handled
        // through onPageSelected.
        selectIndicator(0);
    }

    /**
     * Hides the indicator images beyond count and registers the rest, in order, in indicatorViews.
     * A count of 1 hides all five and registers none, so a single page shows no dots.
     */
    private void setupIndicators(int count) {
        switch (count) {
            case 1:
                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.GONE);
                break;
            case 2:
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.GONE);
                indicatorViews.add(indicator1);
                indicatorViews.add(indicator2);
                break;
            case 3:
                indicator4.setVisibility(View.GONE);
                indicator5.setVisibility(View.GONE);
                indicatorViews.add(indicator1);
                indicatorViews.add(indicator2);
                indicatorViews.add(indicator3);
                break;
            case 4:
                indicator5.setVisibility(View.GONE);
                indicatorViews.add(indicator1);
                indicatorViews.add(indicator2);
                indicatorViews.add(indicator3);
                indicatorViews.add(indicator4);
                break;
            // A count of 0 or anything above 4 lands here and registers all five images, so pages
            // past the fifth have no indicator of their own.
            default:
                indicatorViews.add(indicator1);
                indicatorViews.add(indicator2);
                indicatorViews.add(indicator3);
                indicatorViews.add(indicator4);
                indicatorViews.add(indicator5);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        selectIndicator(page);
    }

    /**
     * Sets each registered indicator's drawable to level 1 for the given page and level 0
     * otherwise. The indicator drawables therefore change appearance by level.
     */
    private void selectIndicator(int page) {
        int count = indicatorViews.size();
        for (int i = 0; i < count; i++) {
            Drawable drawable = indicatorViews.get(i).getDrawable();
            if (page == i) {
                drawable.setLevel(1);
            } else {
                drawable.setLevel(0);
            }
        }

        // The button shows on the last page, or whenever no indicators are registered, as in the
        // single-page case. For example, with 3 pages it is visible only at page 2.
        if (count == 0 || page == count - 1) {
            passButton.setVisibility(View.VISIBLE);
        } else {
            passButton.setVisibility(View.INVISIBLE);
        }
    }

}
