/*
 * Orders SortModel rows by their sortLetters string and always puts the "#" group last.
 */
package com.brateza.patient.model.other;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 组排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 || other2) {
			// If both are "#" the result is 0. If only o1 is, the result is 1, so o1 goes after;
			// for example "#" vs "A" gives 1.
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		// Plain String order, so "A" < "B". Both letters must be non-null here, or compareTo
		// throws.
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
