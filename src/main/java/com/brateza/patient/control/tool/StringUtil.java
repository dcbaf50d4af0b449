package com.brateza.patient.control.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers only. A null argument to the check methods throws NullPointerException from the
 * regex calls.
 */
public class StringUtil {

	/**
	 * 判断是否为手机号
	 * @param Phone  要判断的手机号字符串
	 */
	public static boolean isPhone(String Phone) {
		// matches() must cover the whole input: exactly 11 digits, starting with 1, with the
		// second character taken from this class.
		Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$"); //正则表达式
		Matcher m = p.matcher(Phone);
		return  m.matches();
	}
	/**
	 * 验证邮政编码的正确性
	 * @param post  要判断的邮编
	 * @return  true则是  false则不是
	 */
	public static boolean checkPost(String post){
		// Under String.matches the whole input must match: six digits with no leading zero. For
		// example, 100000 passes and 012345 fails.
		String  pattern="[1-9]\\d{5}(?!\\d)" ;
		return  post.matches(pattern);		
	}
	/**
	 * 验证邮箱的正确性
	 * @return true正确，false不正确
	 */
	public static boolean checkEmail(String email){
		String pattern="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return  email.matches(pattern);
	}
	
	/**
	 * 将int 类型性别转为得到 String 类型性别
	 * @param sex  0为男   1为女
	 * @return  得到String类型性别
	 */
	public static String getSexStr(int sex){
		// Every value other than 1, negatives included, maps to 男.
		String SexStr = "男" ;
		if (sex == 1) {
			SexStr = "女";
		}
		return SexStr ;
	}
	
	/**
	 *  0:未婚   1:已婚   2:离异    3 :丧偶
	 */
	public static String getMaritalStr(int Marital){
		String MaritalStr = "未婚";
		if (Marital == 0) {
			MaritalStr = "未婚";
		}else if (Marital == 1) {
			MaritalStr = "已婚";
		}else if (Marital == 2) {
			MaritalStr = "离异";
		}else if (Marital == 3) {
			MaritalStr = "丧偶";
		}else{
			// Values outside 0–3 give 其他.
			MaritalStr = "其他";
		}
		return MaritalStr;
	}
	
	public static String getBloodStr(int BloodType){
		String Blood = "a型";
		if (BloodType == 0) {
			Blood = "A型";
		}else if (BloodType == 1) {
			Blood = "B型";
		}else if (BloodType == 2) {
			Blood = "AB型";
		}else if (BloodType == 3) {
			Blood = "O型";
		}else{
			Blood = "其他";
		}
		return Blood;
	}
	/**
	 * 密码匹配   由字母和数字组成
	 * @param passWord    要验证的密码
	 */
	 public static boolean isPassword(String passWord){
		 // Accepts 6 to 18 characters from this class, and the whole string must match.
		 Pattern p_l = Pattern.compile("^[\\da-zA-Z]{6,18}$"); //正则表达式
		    Matcher m_l = p_l.matcher(passWord);
		    return m_l.matches();
	}
	/**
	 * 简介：将一个int 转为String 数据。 如果int 数据大于等于万则返回保留两位小数的xx万。小于万则正常显示
	 */
	 public static String getNumber(int number){
		 String str;
		 if (number<10000) {
			 str= number+"" ;
		 }else{
			 // Dividing by 10000.0 keeps the fraction, so 123456 becomes "12.35万". Negative
			 // numbers always take the plain branch. The separator follows the default locale.
			 double tmp = number/10000.0;
			 str= String.format("%.2f万", tmp);
		 }
		 return str ;
	 }
	
}
