/*
 * Base adapter for popup lists. Subclasses supply the item count and text, and may override the
 * text colour and a style code that picks each row's background. When built with a cancel item,
 * one extra row is added after the subclass's items and always shows the cancel label in white on
 * the black selector. Rows reuse recycled views through a holder stored in the view's tag.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

public abstract class PopupListAdapter  extends BaseAdapter {
	private boolean hasCancelItem = false;
	private Context context;
	public PopupListAdapter(Context context,boolean hasCancelItem){
		this.hasCancelItem = hasCancelItem;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With three items and a cancel row this returns 4, and position 3 is then the cancel row.
		return hasCancelItem ? getItemCount() + 1 : getItemCount();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder = null;
		if(convertView == null) {
			holder = new PopupItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.popwindows_listitem, null);
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}
		
		int count = hasCancelItem ? getItemCount() + 1 : getItemCount();
		// Only the last position is the cancel row, so getItemText is never called with an index
		// equal to getItemCount.
		if (hasCancelItem && (position == count - 1)) {
			holder.textView.setText(R.string.contact_alert_btn_cancle);
			holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
			holder.textView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.textView.setText(getItemText(position));
			
			// Codes 0 to 5 pick a background. Any other code sets none, so a recycled row keeps
			// the background it had before.
			switch(getItemStyle(position)) {
			case 0:
				holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
				break;
				
			case 1:
				holder.textView.setBackgroundResource(R.drawable.pop_item_bg_white_selector);
				break;
				
			case 2:
				holder.textView.setBackgroundResource(R.drawable.pop_item_bg_red_selector);
				break;
				
			case 3: 
				holder.textView.setBackgroundResource(R.drawable.pop_item_bg_blue_selector);
				break;
				
			case 4:
				holder.textView.setBackgroundColor(context.getResources().getColor(R.color.common_text_green));
				break;

			case 5:
				holder.textView.setBackgroundResource(R.drawable.pop_item_bg_actionbar_selector);
		    default:
		    	break;
			}
			
			holder.textView.setTextColor(getTextColor(position));
		}

		return convertView;
	}

	protected abstract int getItemCount();

	protected abstract String getItemText(int position);

	protected int getTextColor(int position) {
		return context.getResources().getColor(R.color.text_color_gray_deep);
	}
	
	protected int getItemStyle(int position) {
		return 1;
	}
}
