package com.brateza.patient.control.tool;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（用于联系人索引）。按GB2312一级汉字（按拼音排序）的区位码范围取首字母，
 * 另加少数常见的二级汉字姓氏，其他字符原样保留。
 */
public class CharacterParser {

	private static final int[] CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
			54481, 55290};
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	private static final Charset GB2312 = Charset.forName("GB2312");
	/** 不按拼音排序的二级汉字中的常见姓氏 */
	private static final String EXTRA = "闫y覃q佟t邬w滕t瞿q冼x濮p隗w璩q蔺l郗x鄢y晁c栾l仝t逯l阚k骞q臧z";

	private static final CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 把字符串中的汉字转为拼音首字母（小写） */
	public String getSelling(String chs) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; chs != null && i < chs.length(); i++) {
			char c = chs.charAt(i);
			out.append(c < 0x80 ? c : letterOf(c));
		}
		return out.toString();
	}

	private char letterOf(char c) {
		int extra = EXTRA.indexOf(c);
		if (extra >= 0) {
			return EXTRA.charAt(extra + 1);
		}
		byte[] b = String.valueOf(c).getBytes(GB2312);
		if (b.length == 2) {
			int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
			for (int i = 0; i < LETTERS.length(); i++) {
				if (code >= CODES[i] && code < CODES[i + 1]) {
					return LETTERS.charAt(i);
				}
			}
		}
		return c;
	}
}
