/*
 * Keeps a growable list of StopLightModel entries; setList appends one entry, and getList returns
 * either one entry by index or the live list itself.
 */
package com.zalsanor.interfacelib;

import java.util.ArrayList;
import java.util.List;

public class StopLightList {
	
	private List<StopLightModel> list = new ArrayList<StopLightModel>();
	
	public StopLightModel getList(int index) {
		return list.get(index);
	}

	public void setList(StopLightModel p) {
		list.add(p);
	}
	public List<StopLightModel> getList() {
		return list;
	}
	
}
