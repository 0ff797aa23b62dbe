/*
 * Report lookup form. An intent extra chooses whether the tip names "检验" or "检查" reports. Four
 * auto-complete fields are restored from SharedPreferences, and on search the visible fields are
 * validated, each value is recorded in its history, and a ReportInfoFetcher is started behind a
 * non-cancellable progress dialog. Each field's history is one comma-separated string under its
 * own key in the "historyReportSearch" preferences file, with the newest entry first.
 * ReportInfoResultCallback receives the result together with the report mark.
 */
package com.talvetor.palmHospital.reports;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.SherlockBaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckReporWithTwoTypeActivity extends SherlockBaseActivity implements
		OnClickListener {

	AutoCompleteTextView cardNumEdit, nameEdit, hospitalIdEdit,
			mobileEdit;
	Button searchButton;
	ReportInfoEntity reportInfo;
	ProgressDialog progressDialog;

	@Inject

	private ServerApi mStub;

	ArrayList<String> nameHistory, cardNumHistory, hospitalIdHistory,
			mobileHistory;
	private TextView tipText;
	private String reportMark;
	final int typeFirst = 0;
	final int typeSecond = 1;
	String historyPrefName = "historyReportSearch";
	/**
	 * One key per field; each holds that field's comma-separated history, newest first.
	 */
	String nameKey = "historyNameValue", cardNumKey= "historyNumValue",
			hospitalIdKey= "historyHosValue", mobileKey= "historyMobValue";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		reportMark = getIntent().getStringExtra("CheckedReportActivity.mark");
		// Any mark other than "检验", including a missing extra, shows the "检查" tip.
		if ("检验".equals(reportMark)) {
			tipText.setText(getString(R.string.get_reportlist_tip, "检验"));
		} else {
			tipText.setText(getString(R.string.get_reportlist_tip, "检查"));
		}
		setupActionBar();
		// Runs after initViews, because it fills the fields that initViews looked up.
		restoreHistory();
	}

	private void initViews() {
		setContentView(R.layout.activity_report);
		cardNumEdit = (AutoCompleteTextView) findViewById(R.id.cardnum);
		nameEdit = (AutoCompleteTextView) findViewById(R.id.cardHolder);
		hospitalIdEdit = (AutoCompleteTextView) findViewById(R.id.hospitalid);
		mobileEdit = (AutoCompleteTextView) findViewById(R.id.mobile);
		searchButton = (Button) findViewById(R.id.button11);
		tipText = (TextView) findViewById(R.id.textView_tishi);

		searchButton.setOnClickListener(this);
	}

	/**
	 * 初始化并为下拉列表设置数据
	 */
	private void restoreHistory() {

		if (nameHistory == null)
			nameHistory = new ArrayList<String>();

		if (cardNumHistory == null)
			cardNumHistory = new ArrayList<String>();

		// Each field is prefilled with its most recent saved value and gets its dropdown of past
		// entries.
		bindHistory(nameEdit, nameHistory, nameKey);
		bindHistory(cardNumEdit, cardNumHistory, cardNumKey);
		bindHistory(hospitalIdEdit, hospitalIdHistory, hospitalIdKey);
		bindHistory(mobileEdit, mobileHistory, mobileKey);

	}

	private void setupActionBar() {
		ActionBar actionBar = ActionBarHelper.setupBackTitle(this,
				getActionBar(), R.string.baogaodan);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button closes the screen, and the event is still passed on to the base class.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showProgress() {
		// The dialog is created once and reused. It cannot be cancelled, so it stays on screen
		// until dismissProgress is called.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage("正在查询,请稍等!");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void startQuery(String name, String cardNum, String hospitalId,
			String mobile, String reportMark) {
		ReportInfoFetcher task = new ReportInfoFetcher(this, name, cardNum,
				hospitalId, mobile, reportMark, new ReportInfoResultCallback(
						this, reportMark));
		task.execute();
		showProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.button11:
			// Hides the soft keyboard before searching.
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			String name = null;
			String cardNum = null;
			String hospitalId = null;
			String mobile = null;
			// A field's value is read only while its hint equals the expected string resource.
			// Otherwise that parameter stays null and is passed to the query as null.
			if (nameEdit.getHint().toString()
					.equals(getResources().getString(R.string.check_report_username))) {
				name = nameEdit.getText().toString();
			}
			if (cardNumEdit.getHint().toString()
					.equals(getResources().getString(R.string.check_shimin_cardnum))) {
				cardNum = cardNumEdit.getText().toString();
			}
			if (hospitalIdEdit.getHint().toString()
					.equals(getResources().getString(R.string.check_report_hospitalid))) {
				hospitalId = hospitalIdEdit.getText().toString();
			}
			if (mobileEdit.getHint().toString()
					.equals(getResources().getString(R.string.check_report_mobile))) {
				mobile = mobileEdit.getText().toString();
			}

			// Only visible fields are checked, and only an exact empty string fails. A null left
			// by the hint check passes, and whitespace is not trimmed.
			if (nameEdit.getVisibility() != View.GONE) {
				if ("".equals(name)) {
					ToastUtils.show(this, "姓名不能为空!");
					return;
				}
			}
			if (cardNumEdit.getVisibility() != View.GONE) {
				if ("".equals(cardNum)) {
					ToastUtils.show(this, "就诊卡号不能为空!");
					return;
				}
			}
			if (hospitalIdEdit.getVisibility() != View.GONE) {
				if ("".equals(hospitalId)) {
					ToastUtils.show(this, "医院id不能为空!");
					return;
				}
			}
			if (mobileEdit.getVisibility() != View.GONE) {
				if ("".equals(mobile)) {
					ToastUtils.show(this, "手机号不能为空!");
					return;
				}
			}

			// Histories are saved only after every check has passed; null or empty values are
			// skipped inside saveAndShowHistory.
			saveAndShowHistory(cardNum, cardNumEdit, null, cardNumKey,
					cardNumHistory);
			saveAndShowHistory(name, nameEdit, null, nameKey, nameHistory);
			saveAndShowHistory(hospitalId, hospitalIdEdit, null, hospitalIdKey,
					hospitalIdHistory);
			saveAndShowHistory(mobile, mobileEdit, null, mobileKey, mobileHistory);
			// The mark read in onCreate goes to both the fetcher and its callback.
			startQuery(name, cardNum, hospitalId, mobile, reportMark);
			break;
		}
	}

	/**
	 * 保存输入框里的内容并显示在那个输入框下面
	 */

	private void saveAndShowHistory(String content, AutoCompleteTextView editText,
			ListView mListView, String key, ArrayList<String> arrayList) {
		// Null or empty content leaves both the stored history and the field's adapter unchanged.
		if (content == null || "".equals(content)) {
			return;
		}

		SharedPreferences sp = getSharedPreferences(
				historyPrefName, MODE_PRIVATE);
		String saveValue = sp.getString(key, "");
		// Whole entries are compared: with "312," stored, "12" is not present and is added.
		if (!("," + saveValue).contains("," + content + ",")) {
			// New entries go to the front, so saving "b" over "a," gives "b,a,", which keeps index
			// 0 as the latest value.
			StringBuilder builder = new StringBuilder(saveValue);
			builder.insert(0, content + ",");
			sp.edit().putString(key, builder.toString()).commit();
		}

		// The dropdown is rebuilt from the stored string, so it lists the full history, without
		// the ten-entry cap that bindHistory applies.
		ArrayList<String> historyList = loadHistory(key, arrayList);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, historyList);
		editText.setAdapter(adapter);
	}

	/**
	 * 从sharedpreferences里读取数据
	 */
	private ArrayList<String> loadHistory(String key,
			ArrayList<String> arrayList) {
		SharedPreferences sp = getSharedPreferences(
				historyPrefName, MODE_PRIVATE);
		String historyInfo = sp.getString(key, "");
		String[] historyArray;
		if (historyInfo != null && !"".equals(historyInfo)) {
			// split drops trailing empty strings, so "b,a," yields [b, a].
			historyArray = historyInfo.split(",");
		} else {
			historyArray = new String[] {};
		}

		List<String> historyInfoList = Arrays.asList(historyArray);
		// Copied into a new ArrayList because the Arrays.asList view cannot grow or shrink.
		return new ArrayList<String>(historyInfoList);
	}

	/**
	 * 只适用于初始化时恢复数据
	 */
	private void bindHistory(AutoCompleteTextView editText,
			ArrayList<String> arrayList, String key) {

		ArrayList<String> historyList = loadHistory(key, arrayList);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, historyList);

		// With an empty history the field keeps its current text.
		if (historyList.size() > 0)
			editText.setText(historyList.get(0));
		// 设置下拉内容
		if (historyList.size() > 10) {
			// Only the ten newest entries feed the dropdown; with 12 stored values, indices 0 to 9
			// are shown.
			ArrayList<String> newList = new ArrayList<String>();
			newList.addAll(historyList.subList(0, 10));

			ArrayAdapter<String> newAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, newList);
			editText.setAdapter(newAdapter);
		} else {
			editText.setAdapter(adapter);
		}
		// 设置下拉内容结束

		editText.setOnFocusChangeListener(new HistoryFocusListener(this));
	}

}
