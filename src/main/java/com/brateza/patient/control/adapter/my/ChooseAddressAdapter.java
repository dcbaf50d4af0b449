/*
 * Shows shipping addresses for choosing one, with a check mark on the selected row. Selection
 * lives in the states map passed in by the caller and keyed by ShippingAddressId. The adapter
 * keeps the same map object, so changes made here are visible to the caller. Tapping an unselected
 * row rewrites the map so that only that row is true. It then notifies the ItemClick listener and
 * redraws the list.
 */
package com.brateza.patient.control.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateza.patient.R;
import com.brateza.patient.model.entity.EnAddress;

import java.util.HashMap;
import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter{

	private List<EnAddress> dataList;
	private Context context;
	private ItemClick listener;
	/**
	 * The constructor replaces this map with its argument. getView reads an entry for the id of
	 * every row it binds.
	 */
	private HashMap<String,Boolean> states=new HashMap<String,Boolean>(); 
	
	public ChooseAddressAdapter(Context context,List<EnAddress> dataList,HashMap<String,Boolean> states, ItemClick listener) {
		this.dataList = dataList;
		this.context = context;
		this.states = states;
		this.listener = listener;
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
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_address_list_item, null);
			mHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
			mHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			mHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		EnAddress enAddress = dataList.get(position);
		mHolder.name_tv.setText(enAddress.Consignee);
		mHolder.phone_tv.setText(enAddress.ConsigneePhone);
		mHolder.address_tv.setText(enAddress.Address);
		
		// Read once per bind and captured by the click listener. The listener therefore acts on
		// the selection as it was when the row was drawn.
		final boolean select_flag = states.get(enAddress.ShippingAddressId);
		if(select_flag){
			mHolder.iv_select.setVisibility(View.VISIBLE);
		}else{
			mHolder.iv_select.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				// Tapping the row that is already selected does nothing. Otherwise every listed id
				// is rewritten: with three rows and position 1 tapped, the values become false,
				// true, false. Duplicate ids keep the value written for the last row with that id.
				if(!select_flag){
					for(int i=0;i<dataList.size();i++){
						states.put(dataList.get(i).ShippingAddressId, i==position);
					}
					
					// The listener is told before the redraw, once the map already shows the new
					// selection.
					listener.positionclick(position);
					
					// Redraw so each row's check mark matches the rewritten map.
					notifyDataSetChanged();
				}
				
			}
		});
		
		return convertView;
	}
	
	public interface ItemClick {
		public void positionclick(int position);
	}
	
	static final class ViewHolder {
		TextView name_tv;
		TextView phone_tv;
		TextView address_tv;
		ImageView iv_select;
	}

}
