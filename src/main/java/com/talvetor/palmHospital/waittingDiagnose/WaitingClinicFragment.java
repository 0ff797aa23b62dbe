/*
 * Shows a hospital waiting queue in three modes: the user's own queue found by card number, expert
 * doctors and common doctors, in a pull-to-refresh list. The mode buttons call setType, which
 * stores the mode in waitingType and in shared preferences. queryByType or loadByCardNum then
 * starts a background task, sets requesting and disables the mode buttons. WaitingListCallback and
 * WaitingListResultCallback write the result into items, totalPages, loaded and requesting, then
 * call onDataLoaded, onLoadComplete and fillAdapter. onDataLoaded is called once before a query
 * (loaded false, spinner shown) and once after it (loaded true, list or empty layout shown).
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.PageListener;
import com.talvetor.common.util.TimeUtil;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palmHospital.task.AccountResultTask;
import com.talvetor.palmHospital.task.PagedResultTask;
import com.talvetor.palmHospital.task.ResultCallback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.ReportItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public class WaitingClinicFragment extends PagedListFragment<ReportItem>
		implements View.OnClickListener, AbsListView.OnScrollListener, PageListener,
		ResultCallback<PageEntity<ReportItem>>,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Total page count from the last paged response, written by WaitingListCallback and passed to
	 * the list view's setTotalPageNumber.
	 */
	int totalPages;

	@Inject
	private ServerApi serverStub;

	private final String emptyText = "";

	private LinearLayout headerLayout;

	private LinearLayout typeLayout;

	private LinearLayout cardNumLayout;

	private AutoCompleteTextView cardNumInput;

	Button myButton;

	Button expertButton;
	
	Button commonButton;

	private Button confirmButton;

	private RelativeLayout queryLayout;

	/**
	 * Pull-to-refresh wrapper around the list. A pull-down calls refresh(), and a pull-up is
	 * closed at once.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshListView refreshView = null;

	private LinearLayout emptyLayout;

	/**
	 * Text for the pull-down header's last-updated line, rebuilt in onLoadComplete after each
	 * finished load.
	 */
	private String lastUpdated = "";

	/**
	 * Time of the last finished load in milliseconds. 0 means no load has finished yet.
	 */
	private long lastUpdateTime = 0L;

	/**
	 * Set once the user confirms a card number. After that, pressing the my-queue button reloads
	 * the stored number instead of showing the input row again.
	 */
	private boolean queried = false;

	public static Fragment newInstance() {
		return new WaitingClinicFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Preferences must exist before initListeners runs, because setType saves to them and the
		// stored card number is read from them.
		this.preferences = getActivity().getSharedPreferences(
				"config",
				android.content.Context.MODE_PRIVATE);

		View view = inflater.inflate(R.layout.fragment_waiting_info_list,
				container, false);

		refreshView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view
				.findViewById(R.id.waitingInfoList);
		// BOTH enables the footer gesture as well as the header. The pull-up side gets blank
		// labels and no drawable, and onPullUpToRefresh ends it immediately, so only pull-down
		// fetches data.
		refreshView.setMode(Mode.BOTH);
		refreshView.setOnRefreshListener(this);

		refreshView.setPullLabel("",
				Mode.PULL_UP_TO_REFRESH);
		refreshView.setRefreshingLabel("",
				Mode.PULL_UP_TO_REFRESH);
		refreshView.setReleaseLabel("",
				Mode.PULL_UP_TO_REFRESH);
		refreshView.setLoadingDrawable(null,
				Mode.PULL_UP_TO_REFRESH);
		// Scroll events go to onScroll, which forwards them to the PagedItemListView that has this
		// fragment as its load-more listener.
		refreshView.setOnScrollListener(this);

		refreshView.setPullLabel(getString(R.string.pull_label),
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setRefreshingLabel(getString(R.string.refreshing_label),
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setReleaseLabel(getString(R.string.release_label),
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setLastUpdatedLabel(getString(R.string.last_updated_label),
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setHeaderTextAppearance(R.style.pull_to_flash_text_appearance,
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setSubHeaderTextAppearance(R.style.pull_to_flash_sub_text_appearance,
				Mode.PULL_DOWN_TO_REFRESH);
		refreshView.setLoadingDrawable(getResources().getDrawable(
				R.drawable.spinner_20_inner_holo),
				Mode.PULL_DOWN_TO_REFRESH);

		// The fragment is its own page listener, so refresh() calls back into onLoadStart.
		setPageListener(this);
		this.loadingView = (RelativeLayout) view
				.findViewById(R.id.paged_loading);
		this.loadingView.setVisibility(View.VISIBLE);
		emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);

		// initViews must run before initListeners, which attaches listeners to the buttons that
		// initViews finds.
		initViews(view);

		initListeners();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void fillAdapter(Activity activity, ListView listView) {
		// The base method creates a new adapter through createAdapter, so each call here also
		// reruns the list or empty visibility switch. The styling below is applied again each
		// time.
		super.fillAdapter(activity, listView);

		listView.setDivider(null);
		listView.setBackgroundResource(R.drawable.global_bg);
		// A zero (transparent) cache color hint keeps the drawable background visible while the
		// list scrolls.
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(
				R.drawable.common_transparent_bg_selector));
	}

	@Override
	public Loader<List<ReportItem>> onCreateLoader(
			int id, Bundle args) {
		return new WaitingClinicLoader(this,
				getActivity(), items);
	}

	@Override
	protected BaseListAdapter<ReportItem> createAdapter(List<ReportItem> items) {
		// A null or empty list shows emptyLayout, and any other list shows the list view. The
		// adapter is built in both cases and carries the current waitingType.
		if (items == null || items.size() == 0) {
			showEmpty();
		}
		else{
			showView(listView).hideView(emptyLayout).hideView(emptyView).hideView(loadingView);
		}
		return new WaitingInfoAdapter(getActivity(), items, this.waitingType);
	}

	@Override
	public void onLoadComplete() {
		refreshView.onRefreshComplete();
		long currentTime = TimeUtil.getCurrentMillis();
		// Both operands are long, so the division truncates before floor. The quotient counts
		// whole minutes; for example, 330,000 ms gives 5.
		double deltaMinutes = Math
				.floor((currentTime - lastUpdateTime) / DateUtils.MINUTE_IN_MILLIS);
		// Five or more whole minutes since an earlier load gives the five-minute label. The first
		// load (lastUpdateTime 0) or a quicker reload gives the label plus the current hour and
		// minute. For example, 294,000 ms truncates to 4 and takes the second branch.
		if (deltaMinutes >= 5 && lastUpdateTime != 0l) {
			lastUpdated = getString(R.string.last_updated_label_five);
		} else {
			lastUpdated = getString(R.string.last_updated_label)
					+ TimeUtil.getHourMinute();
		}

		lastUpdateTime = TimeUtil.getCurrentMillis();
		loadingView.setVisibility(View.GONE);
		// The refresh view is made visible only when there are items. It is not hidden here when
		// the list is empty.
		if (!items.isEmpty()) {
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadStart() {
		// The spinner appears only over an empty list, so a refresh keeps existing rows on screen.
		if (items.isEmpty()) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 滚动监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		getListView().onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Shows the label computed after the previous load, then starts the new one. refresh()
		// does nothing while a request is in flight.
		this.refreshView.setLastUpdatedLabel(lastUpdated,
                Mode.PULL_DOWN_TO_REFRESH);
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}

	protected void showEmpty() {
		showView(emptyLayout).hideView(listView).hideView(emptyView).hideView(loadingView);
	}

	protected void showError(String errorMsg) {
		// This runs only while a view exists, because onDestroyView clears emptyView. emptyView
		// then doubles as the error text, and the mode buttons are enabled again so the user can
		// retry.
		if (emptyView != null) {
			showView(emptyView).hideView(emptyLayout).hideView(listView).hideView(loadingView);
			emptyView.setText(errorMsg);
			this.myButton.setClickable(true);
			this.expertButton.setClickable(true);
			this.commonButton.setClickable(true);
		}
	}

	private void initViews(View view) {
		this.headerLayout = (LinearLayout) view
				.findViewById(R.id.header_layout);
		this.typeLayout = (LinearLayout) view
				.findViewById(R.id.watting_clinic_type_layout);
		this.cardNumLayout = (LinearLayout) view
				.findViewById(R.id.input_cardnum_view);
		this.myButton = (Button) view.findViewById(R.id.my_watting);
		this.expertButton = (Button) view.findViewById(R.id.expert_watting);
		this.commonButton = (Button) view.findViewById(R.id.common_watting);

		this.cardNumInput = (AutoCompleteTextView) view
				.findViewById(R.id.watting_clinic_cardnum);
		this.confirmButton = (Button) view
				.findViewById(R.id.watting_clinic_btn);

		this.queryLayout = (RelativeLayout) view
				.findViewById(R.id.RelativeLayout1);
		this.queryLayout.setVisibility(View.GONE);
		this.cardNumLayout.setVisibility(View.VISIBLE);
	}

	private void initListeners() {

		this.myButton.setOnClickListener(this);
		this.expertButton.setOnClickListener(this);
		this.commonButton.setOnClickListener(this);

		this.confirmButton.setOnClickListener(this);
		setType(1);
		this.waitingType = "WaitingClinicActivity.me";

		String cardNum = preferences.getString("WaitingClinicActivity.cardNum", "");
		// A card number stored by an earlier query fills the input, with the cursor placed at its
		// end.
		if (TextUtils.isEmpty(cardNum) == false) {
			this.cardNumInput.setText(cardNum);
			this.cardNumInput.setSelection(cardNum.length());
		}
	}

	@SuppressLint("NewApi")
	private void setType(int type){
		// Any value other than 2 or 3, including 1, falls to default and selects my-queue. Each
		// branch gives one button the selected drawable and the other two the unselected one.
		switch (type) {
		default:
			this.waitingType = "WaitingClinicActivity.me";
			this.myButton
					.setBackground(getResources()
							.getDrawable(
									R.drawable.wattingclinic_type_button_bg_selected));
			this.expertButton.setBackground(getResources().getDrawable(
					R.drawable.wattingclinic_type_button_bg_select));
			this.commonButton.setBackground(getResources().getDrawable(R.drawable.wattingclinic_type_button_bg_select));
			break;
		case 2:
			this.waitingType = "WaitingClinicActivity.expert";
			this.myButton.setBackground(getResources().getDrawable(R.drawable.wattingclinic_type_button_bg_select));
			this.expertButton
					.setBackground(getResources()
							.getDrawable(
									R.drawable.wattingclinic_type_button_bg_selected));
			this.commonButton.setBackground(getResources().getDrawable(
					R.drawable.wattingclinic_type_button_bg_select));
			break;
		case 3:
			this.waitingType = "WaitingClinicActivity.common";
			this.myButton.setBackground(getResources().getDrawable(R.drawable.wattingclinic_type_button_bg_select));
			this.expertButton.setBackground(getResources().getDrawable(R.drawable.wattingclinic_type_button_bg_select));
			this.commonButton
					.setBackground(getResources()
							.getDrawable(
									R.drawable.wattingclinic_type_button_bg_selected));
			break;
		}
		
		saveType(type, this.waitingType);
	}
	private void saveType(int type, String waitingType){
		this.preferences.edit().putInt("WaitingClinicActivity.selected", type).commit();
		this.preferences.edit().putString("WaitingClinicActivity.waitingClinicMark", waitingType).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_watting:
			setType(1);
			this.getListAdapter().setWaitingType(waitingType);
			// After a confirmed query, this mode reloads the saved card number. Before that, the
			// input row is shown again and nothing is fetched.
			if (queried) {
				this.cardNumLayout.setVisibility(View.GONE);
				this.queryLayout.setVisibility(View.VISIBLE);
				this.myButton.setClickable(false);
				this.expertButton.setClickable(false);
				this.commonButton.setClickable(false);
				String cardNum = preferences.getString("WaitingClinicActivity.cardNum", "");
				loadByCardNum(cardNum);
			} else {
				this.cardNumLayout.setVisibility(View.VISIBLE);
				this.queryLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.expert_watting:
			setType(2);
			queryByType(1);
			break;
		case R.id.common_watting:
				setType(3);
				queryByType(0);
			break;
		case R.id.watting_clinic_btn:
			queried = true;
			this.waitingType = "WaitingClinicActivity.me";
			this.getListAdapter().setWaitingType(waitingType);
			// The input is trimmed. A blank card number shows a toast and sends no request, and
			// leaves the mode buttons as they were.
			String cardNum = cardNumInput.getText().toString().trim();
			if (TextUtils.isEmpty(cardNum)) {
				ToastUtils.show(getActivity(),
						"市民卡号不能为空，请输入市民卡号！");
			} else {
				// The trimmed number is saved so later my-queue presses and refresh() reuse it.
				this.preferences.edit()
						.putString("WaitingClinicActivity.cardNum", cardNum)
						.commit();
				this.cardNumLayout.setVisibility(View.GONE);
				this.queryLayout.setVisibility(View.VISIBLE);
				this.myButton.setClickable(false);
				this.expertButton.setClickable(false);
				this.commonButton.setClickable(false);
				// loaded is normally false here, because each callback's onDataLoaded resets it.
				// So this call shows the spinner and disables the buttons before the request
				// starts.
				this.onDataLoaded(items);
				loadByCardNum(cardNum);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * type 0 is common and 1 is expert. Only that type's page counter is reset, to match the page
	 * 1 request below; later loadMore calls increment the same counter.
	 */
	private void queryByType(int type) {
		this.cardNumLayout.setVisibility(View.GONE);
		this.queryLayout.setVisibility(View.VISIBLE);
		this.myButton.setClickable(false);
		this.expertButton.setClickable(false);
		this.commonButton.setClickable(false);
		
		this.getListAdapter().setWaitingType(waitingType);
		this.onDataLoaded(items);
		if(type == 0){
			commonPage = 1;
		}
		else{
			expertPage = 1;
		}
		// first page of a new type replaces the list and restarts the list view's page count
		appending = false;
		getListView().setCurrentPage(0);
		loadData(1, null, type);
	}

	@Override
	public void onResult(PageEntity<ReportItem> result) {
	}

	@Override
	public void onError(Exception exception) {
	}

	@Override
	public void loadData(int page, String deptId, int doctorType) {
		// Requests pages of 6 items. WaitingListCallback.onResult sets requesting back to false,
		// and until then refresh() and loadMore ignore calls.
		this.requesting = true;
		new PagedResultTask(getActivity(), page, 6, deptId,
				doctorType, new WaitingListCallback(this)).execute();
	}

	@Override
	public void loadByCardNum(String cardNum) {
		// The card-number query has no page argument. Its result goes to
		// WaitingListResultCallback, which always replaces the list.
		this.requesting = true;
		new AccountResultTask(getActivity(), cardNum,
				new WaitingListResultCallback(this)).execute();
	}

	protected void onDataLoaded(List<ReportItem> items) {
		// With loaded true, this is the step after a result: show the list or the empty layout,
		// re-enable the buttons, and reset loaded so the next call is again a step before a
		// request.
		if(loaded){
			if (items == null || items.size() == 0) {
				showView(emptyLayout).hideView(loadingView).hideView(emptyView).hideView(listView);
			}
			else{
				showView(listView).hideView(emptyLayout).hideView(emptyView).hideView(loadingView);
				fillAdapter(getActivity(), getListView());
			}
			this.myButton.setClickable(true);
			this.expertButton.setClickable(true);
			this.commonButton.setClickable(true);
			loaded = false;
		}
		else{
			showView(loadingView).hideView(emptyLayout).hideView(emptyView).hideView(listView);
			this.myButton.setClickable(false);
			this.expertButton.setClickable(false);
			this.commonButton.setClickable(false);
		}
	}
}
