package com.zalsanor.ecgrunview;

public class ECGRuningViewListener {
	private Listener mListener;
	private int	mInt_index = 0;
	/************************绘制心电************************/
	/**
	 * 设置数据
	 * @param data
	 * 			ECG数据
	 *
	 * @param index
	 * 			刷新界面标记
	 */
	public boolean setData(float[] data, int index) {
		if (StringUtils.getParameterIsNull(mListener)) {
			mListener.notifyDataChanged(data, index);
		}
		return false;
	}
	
	/**
	 * 刷新view
	 */
	public boolean setInvalidate(int index) {
		mInt_index = index;
		if (StringUtils.getParameterIsNull(mListener)) {
			mListener.notifyInvalidate();
		}
		return false;
	}
	
	
	
	/**
	 * 用于回调
	 * @param mListener
	 */
	public void setListener(Listener mListener) {
		this.mListener = mListener;
	}
	/**
	 * 构建回调接口
	 *
	 */
	public interface Listener{
		/**
		 * 数据变化的回调
		 * @param data
		 * 			ECG数据
		 * @param index
		 * 			刷新界面标记
		 */
		void notifyDataChanged(float[] data, int index);
		
		/************************Invalidate************************/
		/**
		 * 刷新view的回调
		 */
		void notifyInvalidate();
	}
	public int getViewIndex() {
		return mInt_index;
	}
	public void setViewIndex(int mInt_index) {
		this.mInt_index = mInt_index;
	}
}
