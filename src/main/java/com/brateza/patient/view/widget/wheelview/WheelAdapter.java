package com.brateza.patient.view.widget.wheelview;

/**
 * Wheel adapter interface.
 */
@Deprecated
public interface WheelAdapter {
	/**
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * @return the maximum length of strings. It is used to truncate displaying text size 
	 */
	public int getMaximumLength();

    /**
     * Get a String item by index
     * @param index the item index
     * @return the item value
     */
    public String getItem(int index);
}
