/*
 * Binds case-bag entries to rows showing a cover image, name, creation date and page count. The
 * constructor prepares a LayoutInflater. It also sets up the shared ImageLoader singleton with a
 * default configuration and takes display options from Options, so getView can load each row's
 * image from the entry's Image value. Rows are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.brateza.patient.control.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brateza.patient.R;
import com.brateza.patient.control.tool.Options;
import com.brateza.patient.model.entity.EnCaseBag;

import java.io.Serializable;
import java.util.List;

/**
 * 病历本
 */
public class CaseBagItemAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private List<EnCaseBag> caseBagList = null;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public CaseBagItemAdapter(Activity activity, List<EnCaseBag> caseBagList) {
		this.activity = activity;
		this.caseBagList = caseBagList;
		inflater = LayoutInflater.from(activity);
		
		// 初始化imageLoader
		imageLoader = ImageLoader.getInstance();
		// getInstance returns the process-wide singleton. This configuration therefore applies to
		// any other code that uses the same loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		options = Options.getDefaultListOptions();
	}

	@Override
	public int getCount() {
		return caseBagList == null ? 0 : caseBagList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list, the position itself is returned in place of an entry. Otherwise the
		// entry is cast to Serializable, so EnCaseBag must implement it or the cast throws
		// ClassCastException.
		return caseBagList == null ? position : (Serializable) caseBagList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_case_bag_item, null);
			mHolder.banner = (ImageView) convertView.findViewById(R.id.case_image);
			mHolder.name = (TextView) convertView.findViewById(R.id.case_name);
			mHolder.createDate = (TextView) convertView.findViewById(R.id.case_createDate);
			mHolder.pageSize = (TextView) convertView.findViewById(R.id.case_pageSize);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Binding is skipped when the list is null or empty. The row's views are then left as
		// inflated or as last bound.
		if(caseBagList != null && caseBagList.size() > 0){
			final EnCaseBag entity = caseBagList.get(position);
			imageLoader.displayImage(entity.Image, mHolder.banner, options);
			mHolder.name.setText(entity.Name);
			// The date gets a label prefix and the page count gets a page suffix. For example,
			// PageSize 12 shows as "12页".
			mHolder.createDate.setText("创建时间：" + entity.CreateDate);
			mHolder.pageSize.setText(entity.PageSize + "页");
		}
		
		return convertView;
	}

	static final class ViewHolder {
		ImageView banner;
		TextView name;
		TextView createDate;
		TextView pageSize;
	}
}
