/*
 * Declares requests that send parameters and optional files, then parse the response into one
 * entity or a list of entities of resultEntityCls.
 */
package com.mobile.util.net;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 基于HttpRequest的网络请求接口类. <br>
 * 参数说明:<br>
 * 1:url链接地址<br>
 * 2:httpParams请求的参数集合<br>
 * 3:filePaths要上传的文件的URI<br>
 * 4:requestMethod=GET或者POST<br>
 * 5:encoding=UTF-8、GBK等<br>
 * 6:resultEntityCls返回的结果实体类
 * 
 */
public interface IEntityRequest {
	/**
	 * Both methods declare throws Exception, so callers must handle any failure.
	 */
	public <T extends Object> T sendForEntity(String url,
			List<NameValuePair> httpParams, Object filePaths,
			String requestMethod, String encoding, Class<T> resultEntityCls) throws Exception;
	
	public <T extends Object> List<T> sendForEntityList(String url,
			List<NameValuePair> httpParams, Object filePaths,
			String requestMethod, String encoding, Class<T> resultEntityCls) throws Exception;
}
