/*
 * Stores and reads app data in SharedPreferences through ConfigHelper, with entities serialized to
 * JSON by JSONHelper. Entity lists live in a file named LocalDataName_id as a size key plus keys
 * id_0, id_1 and so on, and single entities live under the key entity. Login details sit in the
 * UserInfo file, and the patient profile sits in a file named enPatient_ plus the saved UserName.
 * saveUserInfo must therefore run first for getEnPatient, setEnPatient and setAmount to reach the
 * right profile.
 */
package com.brateza.patient.control.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobile.util.ConfigHelper;
import com.mobile.util.JSONHelper;
import com.brateza.patient.model.entity.EnPatient;

import java.util.ArrayList;
import java.util.List;

public class LocalDataManager
{
	private static LocalDataManager instance = null;

	public static LocalDataManager getInstance()
	{
		if (instance == null)
		{
			instance = new LocalDataManager();
		}
		return instance;
	}

	public static <T> List<T> LoadLocalEntityList(Context context, Class<T> returnType, String LocalDataName, String id)
	{
		List<T> list = new ArrayList<T>();

		SharedPreferences more_preferences = ConfigHelper.getSharedPreferences(context, LocalDataName + "_" + id, 0);

		// A missing file reads size 0, which gives an empty list.
		int size = more_preferences.getInt("size", 0);

		for (int i = 0; i < size; i++)
		{
			String jsonString = more_preferences.getString("id_" + i, "");
			// For size 3 the keys id_0, id_1 and id_2 are read in turn, so the saved order is
			// kept.
			T clazz = JSONHelper.deserialize(returnType, jsonString);
			list.add(clazz);
		}

		return list;
	}

	public static <T> void SaveLocalEntityList(Context context, List<T> list, String LocalDataName, String id)
	{
		SharedPreferences.Editor editor = ConfigHelper.getEditor(context, LocalDataName + "_" + id, 0);

		// Clearing first removes keys left by a longer earlier list. For example, saving 2 items
		// after 5 would otherwise leave id_2 to id_4 behind.
		editor.clear();
		editor.commit();

		editor.putInt("size", list.size());

		for (int i = 0; i < list.size(); i++)
		{
			T clazz = list.get(i); // obj 是正常对象，但未序列化
			// 序列化
			String json = JSONHelper.serialize(clazz);
			editor.putString("id_" + i, json);
		}

		editor.commit();
	}

	public static <T> T LoadLocalEntity(Context context, Class<T> returnType, String LocalDataName, String id)
	{
		SharedPreferences more_preferences = ConfigHelper.getSharedPreferences(context, LocalDataName + "_" + id, 0);
		String jsonString = more_preferences.getString("entity", "");
		// An absent or empty entity string returns null without calling the deserializer.
		return TextUtils.isEmpty(jsonString) ? null : JSONHelper.deserialize(returnType, jsonString);
	}

	public static <T> void SaveLocalEntity(Context context, Object data, String LocalDataName, String id)
	{
		SharedPreferences.Editor editor = ConfigHelper.getEditor(context, LocalDataName + "_" + id, 0);

		editor.clear();
		editor.commit();

		String josn = JSONHelper.serialize(data);
		editor.putString("entity", josn);
		editor.commit();
	}

	// Key值存储数据
	// 存储用户信息UserInfo
	public static void saveUserInfo(Context context, String userName, String pwd, String PatientId)
	{

		SharedPreferences.Editor editor = ConfigHelper.getEditor(context, "UserInfo", 0);

		editor.putString("UserName", userName);
		editor.putString("Password", pwd);
		editor.putString("PatientId", PatientId);
		editor.commit();
	}

	// 存储用户的资料
	public static void saveLocalEnPatient(Context context, EnPatient enPatient, String UserName)
	{
		SharedPreferences.Editor editor = ConfigHelper.getEditor(context, "enPatient_" + UserName, 0);
		// The clear is committed together with the new value in one commit, and SharedPreferences
		// applies the clear before the put.
		editor.clear();

		String enPatientJson = JSONHelper.serialize(enPatient);

		editor.putString("PatientEntity", enPatientJson);
		editor.commit();
	}

	public static EnPatient getLocalEnPatient(Context context, String UserName)
	{
		Class<EnPatient> c = EnPatient.class;
		String Json = ConfigHelper.getSharedPreferences(context, "enPatient_" + UserName, 0).getString("PatientEntity", "");

		EnPatient enPatient = (EnPatient) JSONHelper.deserialize(c, Json);

		return enPatient;
	}

	public EnPatient getEnPatient(Context context)
	{
		// Falls back to the UserName "0" when none is saved, so the profile read comes from the
		// file enPatient_0.
		String UserName = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("UserName", "0");

		return getLocalEnPatient(context, UserName);
	}

	// 获取PatientId
	public static String getPatientId(Context context)
	{
		// Returns "0" when no PatientId was saved, whereas getUserName and getPassword default to
		// an empty string.
		String PatientId = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("PatientId", "0");

		return PatientId;
	}

	public static String getUserName(Context context)
	{
		String UserName = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("UserName", "");

		return UserName;
	}

	public static String getPassword(Context context)
	{
		String Password = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("Password", "");

		return Password;
	}

	public static void saveRongCloudToken(Context context, String token)
	{
		// Any exception while storing the token is swallowed, so callers cannot tell whether the
		// token was saved.
		try
		{
			SharedPreferences.Editor editor = ConfigHelper.getEditor(context, "enToken", 0);
			editor.putString("Token", token);
			editor.commit();
		}
		catch (Exception e)
		{
		}
	}

	public static String getRongCloudToken(Context context)
	{
		String Password = ConfigHelper.getSharedPreferences(context, "enToken").getString("Token", "");

		return Password;
	}

	// 设置缓存的EnPatient
	public static void setEnPatient(Context context, EnPatient enPatient)
	{
		// Uses the same "0" fallback as getEnPatient, so before saveUserInfo runs it writes to
		// enPatient_0.
		String UserName = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("UserName", "0");

		SharedPreferences more_preferences = ConfigHelper.getSharedPreferences(context, "enPatient_" + UserName, 0);

		String newJson = JSONHelper.serialize(enPatient);
		more_preferences.edit().putString("PatientEntity", newJson).commit();
	}

	public static void setAmount(Context context, double Amount)
	{
		Class<EnPatient> c = EnPatient.class;

		String UserName = ConfigHelper.getSharedPreferences(context, "UserInfo").getString("UserName", "0");

		SharedPreferences more_preferences = ConfigHelper.getSharedPreferences(context, "enPatient_" + UserName, 0);

		String Json = more_preferences.getString("PatientEntity", "");

		// Reads, edits and rewrites the whole stored profile. Only Amount changes, and every other
		// field is written back as it was read.
		EnPatient enPatient = (EnPatient) JSONHelper.deserialize(c, Json);

		enPatient.Amount = Amount;

		String newJson = JSONHelper.serialize(enPatient);
		more_preferences.edit().putString("PatientEntity", newJson).commit();
	}
}
