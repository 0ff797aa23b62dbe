/*
 * Background loader that asks mStub for one page of doctors in the fragment's department. The
 * request is built from the fragment's current page, order type and mark. Before returning the
 * list, the loader reports the page count and total back to the fragment.
 */
package com.talvetor.palmHospital.doctors;

import android.content.Context;
import android.util.Log;

import com.talvetor.common.baseclass.BaseAsyncLoader;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DoctorListLoader extends BaseAsyncLoader {

	final DoctorListFragment fragment;

	DoctorListLoader(DoctorListFragment frag, Context ctxt, List dataList) {
		super(ctxt, dataList);
		fragment = frag;
	}

	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return loadDoctors();
	}

	public List<DoctorBriefEntity> loadDoctors()
			throws OperationFailedException, JSONException {
		if (fragment.department == null) {
			// With no department, no request is made and the loader returns null.
			return null;
		}
		Log.i("======", "getDoctorList;orderType(2-guahao;1-yuyue;0-all):"
				+ fragment.orderType);
		DoctorSearchParamEntity param = new DoctorSearchParamEntity();
		// The request asks for the page after the paging view's current one, ten doctors per page;
		// for example, current page 0 asks for page 1.
		param.setPageNo(fragment.getPagingView().getCurrentPage() + 1);
		param.setPageSize(10);
		param.setDeptId(fragment.department.getId());
		if("DoctListActivity2.mark".equals(fragment.mark)){
			param.setSearchType(2);
		}
		// List order 2 is sent as order type 1, the same as 1. Values other than 0, 1 and 2 leave
		// the order type unset.
		switch (fragment.orderType) {
		case 0:
			param.setOrderType(0);
			break;
		case 1:
			param.setOrderType(1);
			break;
		case 2:
			Log.i("liucheng", "orderType:" + fragment.orderType);
			param.setOrderType(1);
			break;
		default:
			break;
		}
		PageEntity<DoctorBriefEntity> res = fragment.mStub
				.searchDoctors(param);
		fragment.getPagingView().setTotalPageNumber(res.getTotalPage());
		fragment.showTotal(res.getTotalCount());
		return res.getList();
	}
}
