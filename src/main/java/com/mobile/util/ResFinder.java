/*
 * Looks up resource ids in the app's R class by reflection.
 */
package com.mobile.util;

import com.brateza.patient.R;

/** 按类型和名称查找资源id */
public class ResFinder {

	public enum ResType {
		LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), STRING("string"), COLOR("color"),
		DIMEN("dimen"), STYLE("style"), ANIM("anim"), RAW("raw"), ARRAY("array");

		private final String type;

		ResType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}
	}

	/** 资源id，不存在时为0 */
	public static int getResourceId(ResType type, String name) {
		try {
			// The enum's lower-case name selects the nested class, so LAYOUT with "main" reads
			// R$layout.main. Any missing class or field gives 0.
			return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
