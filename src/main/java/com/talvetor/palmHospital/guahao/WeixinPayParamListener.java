/*
 * Callbacks of WeixinPayParamTask, each given the task that produced the result or error.
 */
package com.talvetor.palmHospital.guahao;

import com.talvetor.server.entity.WeixinPayParamEntity;

public interface WeixinPayParamListener {
	public void onPayParamLoaded(WeixinPayParamTask task,
			WeixinPayParamEntity payParam);

	public void onPayParamFailed(WeixinPayParamTask task, Exception error);
}
