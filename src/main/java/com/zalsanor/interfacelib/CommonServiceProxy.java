/*
 * Client calls for the app's HTTP API, each building one request on inherited request state. Every
 * method follows the same order: newAction, then addParamter or setFileStream for its inputs, then
 * setAskUrl for the endpoint, then getResult with the HTTP method and the class the response data
 * is parsed into. Endpoints are either fixed paths under baseUrl or addresses read at call time
 * from WECardioData.gConfigModel. The latter need that model and its data to be present, or the
 * call throws NullPointerException. No method catches anything; each one declares throws
 * Exception.
 */
package com.zalsanor.interfacelib;

import java.io.InputStream;
import java.util.List;

public class CommonServiceProxy extends ServiceProxyBase
{
	/**
	 * 获取接口信息
	 * @param version 版本号
	 * @param app_id
	 * @return
	 */
	public ResultModel<ConfigModel> getConfig(String version,String app_id)throws Exception
	{
		newAction();
		addParamter("version", version);
		addParamter("app_id", app_id);
		// Built from baseUrl rather than the config model, so this call does not depend on
		// gConfigModel.
		setAskUrl(baseUrl + "/config");
		// 请求发送
		return getResult(HttpMethod.GET, ConfigModel.class);
	}

	/**
	 * 获取程序更新信息
	 * @param version_no 版本号
	 * @return
	 */
	public ResultModel<VersionModel> versionGet(String version_no)throws Exception
	{
		newAction();
		addParamter("version_no", version_no);
		// The update check, message, log, record and wallet calls likewise use fixed paths under
		// baseUrl.
		setAskUrl(baseUrl + "/system/version");
		// 请求发送
		return getResult(HttpMethod.GET, VersionModel.class);
	}

	/**
	 * 消息取得
	 * @return
	 */
	public ResultModel<MessageGetResult> messageGet()throws Exception
	{
		newAction();
		setAskUrl(baseUrl + "/message/get");
		// 请求发送
		return getResult(HttpMethod.GET, MessageGetResult.class);
	}

	/**
	 * 采集日志上传
	 * @param text 内容
	 * @return
	 */
	public ResultModel<Object> log(String text)throws Exception
	{
		newAction();
		addParamter("text", text);
		setAskUrl(baseUrl + "/system/log");
		// 请求发送
		return getResult(HttpMethod.POST, Object.class);
	}
	
	
	/**
	 * 登录
	 * @param loginKey 登录key（手机,mac）
	 * @param password 密码
	 * @return
	 */
	public ResultModel<LoginResult> login(String loginKey,String password)throws Exception
	{
		newAction();
		addParamter("login_key", loginKey);
		// Sends the MD5 digest of the password, not the text passed in.
		addParamter("password", MD5.getMD5(password));
		// The URL comes from the config model's data, so gConfigModel must be set before login.
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_login());
		// 请求发送
		return getResult(HttpMethod.POST, LoginResult.class);
	}
	
	
	
	/**
	 * 注册
	 * @param accountKey 注册账号（邮箱，手机）
	 * @param password 密码
	 * @return
	 */
	public ResultModel<RegisterResult> register(String accountKey,String password,int roles)throws Exception
	{
		newAction();
		addParamter("account_key", accountKey);
		// The password is added as given; only login applies MD5.
		addParamter("password", password);
		addParamter("roles", roles);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_register());
		// 请求发送
		return getResult(HttpMethod.POST, RegisterResult.class);
	}
	
	
	/**
	 * 文件上傳
	 * @param fileStream file文件的流
	 * @return
	 */
	public ResultModel<FileUploadResult> fileUpload(InputStream fileStream)throws Exception
	{
		newAction();
		// The stream is the only input and no named parameters are added. It goes out with
		// HttpMethod.FILE.
		setFileStream(fileStream);
		setAskUrl(WECardioData.gConfigModel.getData().getFile_upload());
		// 请求发送
		return getResult(HttpMethod.FILE, FileUploadResult.class);
	}
	
	
	/**
	 * 用戶頭像請求
	 * @param fileStream file文件的流
	 * @return
	 */
	public ResultModel<FileFaceResult> userFace(InputStream fileStream)throws Exception
	{
		newAction();
		// Same request shape as fileUpload, but the address comes from the config model's face
		// entry.
		setFileStream(fileStream);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_face());
		// 请求发送
		return getResult(HttpMethod.FILE, FileFaceResult.class);
	}
	
	/**
	 * 获取重置密码验证码
	 * @param account_key
	 * @return
	 */
	public ResultModel<TokenModel> getForgetPassWord(String account_key)throws Exception
	{
		newAction();
		addParamter("account_key", account_key);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_password_reset());
		// 请求发送
		return getResult(HttpMethod.POST, TokenModel.class);
	}
	
	/**
	 * 忘記密碼
	 * @param account_key 账号
	 * @param password  新密码
	 * @param verifycode 验证码
	 * @return
	 */
	public ResultModel<TokenModel> getForgetPs(String account_key,String password,String verifycode)throws Exception
	{
		newAction();
		addParamter("account_key", account_key);
		addParamter("password", password);
		addParamter("verifycode", verifycode);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_password_set_verifycode());
		// 请求发送
		return getResult(HttpMethod.POST, TokenModel.class);
	}
	
	
	/**
	 * 用戶資料修改
	 * @param first_name  
	 * @param second_name
	 * @param sex
	 * @param birthday
	 * @return
	 */
	public ResultModel<Object> userModify(String first_name,String second_name,int sex,int birthday)throws Exception
	{
		newAction();
		addParamter("first_name", first_name);
		addParamter("second_name", second_name);
		// A sex of 0 or less leaves the field out of the request, while birthday is always sent,
		// even when 0.
		if(sex>0)
		addParamter("sex", sex);
		addParamter("birthday", birthday);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_modify());
		// 请求发送
		return getResult(HttpMethod.POST, Object.class);
	}
	/**
	 * 用戶資料修改
	 * @param first_name
	 * @param second_name
	 * @param sex
	 * @param birthday
	 * @param email
	 * @return
	 * @throws Exception
	 */
	public ResultModel<Object> userModify(String first_name,String second_name,int sex,int birthday,String email)throws Exception
	{
		newAction();
		addParamter("first_name", first_name);
		addParamter("second_name", second_name);
		// Same as the four-argument overload, with email added unconditionally, including when
		// null.
		addParamter("email", email);
		if(sex>0)
		addParamter("sex", sex);
		addParamter("birthday", birthday);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_modify());
		// 请求发送
		return getResult(HttpMethod.POST, Object.class);
	}
	public ResultModel<Object> userModify(int birthday)throws Exception
	{
		newAction();
		// Sends only birthday to the same modify endpoint as the other overloads.
		addParamter("birthday", birthday);
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_modify());
		// 请求发送
		return getResult(HttpMethod.POST, Object.class);
	}

	
	/**
	 * 账号查询
	 * @param account_key
	 * @return
	 */
	public ResultModel<Object> accountQuery(String account_key)throws Exception
	{
		newAction();
		addParamter("account_key", account_key);
		// Uses GET, while login, register and the password calls POST.
		setAskUrl(WECardioData.gConfigModel.getData().getPatient_can_register());
		// 请求发送
		return getResult(HttpMethod.GET, Object.class);
	}
	
	/**
	 * 获取record数据
	 * @param ids
	 * @return
	 */
	public ResultModel<RecordGetResult> getRecordById(List<Long> ids)throws Exception
	{
		newAction();
		// Joins the ids with commas: [3, 7, 9] becomes "3,7,9", and an empty list sends an empty
		// ids value. A null list throws at ids.size().
		String idTemp = "";
		if (ids.size() > 0) {
			idTemp += String.valueOf(ids.get(0));
		}
		for (int i = 1; i < ids.size(); i++) {
			idTemp += "," + String.valueOf(ids.get(i));
		}

		addParamter("ids", idTemp);
		setAskUrl( baseUrl + "/record/get");
		// 请求发送
		return getResult(HttpMethod.GET, RecordGetResult.class);
	}
	
	//----------------wallet-----------------------
	
	/**
	 * 获取用户余额
	 * @return
	 */
	public ResultModel<WalletGetResult> wallet()throws Exception
	{
		newAction();
		setAskUrl( baseUrl + "/wallet/get");
		// 请求发送
		return getResult(HttpMethod.GET, WalletGetResult.class);
	}
	
	/**
	 * 获取用户消费记录
	 * @param index
	 * @param size
	 * @return
	 */
	public ResultModel<WalletHistoryResult> walletHistory(int index,int size)throws Exception
	{
		newAction();
		// index and size pass through unchecked as paging values.
		addParamter("index", index);
		addParamter("size", size);
		setAskUrl(baseUrl + "/wallet/history");
		// 请求发送
		return getResult(HttpMethod.GET, WalletHistoryResult.class);
	}
	
	
}
