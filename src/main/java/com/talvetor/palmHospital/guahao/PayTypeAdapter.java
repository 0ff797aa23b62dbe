/*
 * List adapter for the pay-type choices: each key string becomes a row with a label and icon, the
 * known keys being "alipay", "wxpay" and "jkkpay" and anything else getting a fallback row. The
 * row's radio image follows the host's selectedPayType, and each row is tagged with its key so
 * PayTypeItemClickListener can store the choice. The activity passed in has to be a
 * PayTypeSelectForGuahaoActivity2, since getView casts it.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
	
	Activity activity;
	List<String> payTypes;

	public PayTypeAdapter(Activity activity, List<String> payTypes) {
		this.activity = activity;
		this.payTypes = payTypes;
	}

	/**
	 * The old list is cleared before the reference is replaced, so any other holder of that old
	 * list sees it emptied.
	 */
	public void setPayTypes(List<String> payTypes) {
		this.payTypes.clear();
		this.payTypes = payTypes;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and all three of its views are set again below, so no old label
		// or icon carries over.
		if (null == convertView) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_paytype, null);
		}

		TextView txtName=(TextView) convertView.findViewById(R.id.txtType);
		ImageView imgType = (ImageView) convertView.findViewById(R.id.imageType);
		ImageView radiuImage = (ImageView) convertView.findViewById(R.id.imageSelect);
		if ("alipay".equals(payTypes.get(position))) {
			txtName.setText("支付宝支付");
			imgType.setImageResource(R.drawable.icon_zfb);
			radiuImage.setImageResource(R.drawable.radiobutton_normal);
		}else if("wxpay".equals(payTypes.get(position))){
			txtName.setText("微信支付");
			imgType.setImageResource(R.drawable.icon_wx);
			radiuImage.setImageResource(R.drawable.radiobutton_normal);
		}else if("jkkpay".equals(payTypes.get(position))){
			txtName.setText("健康卡支付");
			imgType.setImageResource(R.drawable.icon_jkk);
			radiuImage.setImageResource(R.drawable.radiobutton_normal);
		}else{
			txtName.setText("未知支付方式");
			imgType.setImageResource(R.drawable.photo);
			radiuImage.setImageResource(R.drawable.radiobutton_normal);
		}
		// Every branch above first sets the normal radio image, so a recycled row never keeps a
		// pressed one; the chosen type, or row 0 until one is chosen, is then drawn as selected.
		String selected = ((PayTypeSelectForGuahaoActivity2) activity).selectedPayType;
		if (selected != null ? selected.equals(payTypes.get(position)) : position == 0) {
			radiuImage.setImageResource(R.drawable.radiobutton_press);
		}

		convertView.setTag(payTypes.get(position));
		return convertView;
	}

}
