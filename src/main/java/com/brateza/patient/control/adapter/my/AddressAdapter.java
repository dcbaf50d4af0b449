/*
 * Shows a list of shipping addresses and sends row actions back through AddressListener. Each row
 * shows the consignee, phone, address and a default-address marker. The caller owns the list and
 * can swap it with updateListView, which redraws the list. getView reuses rows through a
 * ViewHolder kept in the view tag and rebinds the text and default state for the current position.
 * It also rebinds the click listeners each time, so they capture that row's entry and position.
 * Actions are coded as flag 0 to make the address the default, 1 to edit and 2 to delete.
 */
package com.brateza.patient.control.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter{

	/**
	 * Backing list. It may be null, in which case getCount reports zero rows and getItem returns
	 * null.
	 */
	private List<EnAddress> dataList;
	/**
	 * Receives positionclick calls with an action flag and a row position. It is called without a
	 * null check.
	 */
	private AddressListener listener;
	private Context context;
	
	
	public AddressAdapter(Context context,List<EnAddress> dataList, AddressListener listener) {
		this.dataList = dataList;
		this.listener = listener;
		this.context = context;
	}
	
    public void updateListView(List<EnAddress> list) {
        dataList = list;

        // 不要忘记更新
        notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dataList == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// children are cached in a holder. Otherwise the holder in the tag avoids repeating the
		// findViewById lookups.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_address_item, null);
			mHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
			mHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			mHolder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
			mHolder.default_iv = (ImageView) convertView.findViewById(R.id.default_iv);
			mHolder.set_default_layout = (RelativeLayout) convertView.findViewById(R.id.set_default_layout);
			mHolder.del_layout = (RelativeLayout) convertView.findViewById(R.id.del_layout);
			mHolder.edit_layout = (RelativeLayout) convertView.findViewById(R.id.edit_layout);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final EnAddress enAddress = dataList.get(position);
		mHolder.name_tv.setText(enAddress.Consignee);
		mHolder.phone_tv.setText(enAddress.ConsigneePhone);
		mHolder.address_tv.setText(enAddress.Address);
		
		// Only IsDefault equal to 1 counts as default. Any other value, such as 0, shows the
		// unchecked icon and the set-default prompt. Both branches set the icon and the text
		// because a recycled row still shows the previous row's state.
		if(1 == enAddress.IsDefault){
			mHolder.default_iv.setImageResource(R.drawable.list_checkbox_selected);
			mHolder.default_tv.setText("默认地址");
		}else{
			mHolder.default_iv.setImageResource(R.drawable.list_checkbox);
			mHolder.default_tv.setText("设置默认");
		}
		
		mHolder.set_default_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//0 用来设置默认地址
				if(1 != enAddress.IsDefault){
					listener.positionclick(0, position);
				}
				
				
			}
		});
		mHolder.edit_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.positionclick(1, position);
				
			}
		});
		mHolder.del_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.positionclick(2, position);
				
			}
		});
		
		return convertView;
	}
	
	/**
	 * Callback for row actions. The flag is 0, 1 or 2 as set in getView, and the position is the
	 * adapter index of the row.
	 */
	public interface AddressListener {
		public void positionclick(int flag,int position);
	}
	
	static final class ViewHolder {
		TextView name_tv;
		TextView phone_tv;
		TextView address_tv;
		
		RelativeLayout set_default_layout;
		ImageView default_iv;
		TextView default_tv;
		RelativeLayout del_layout;
		RelativeLayout edit_layout;
	}

}
