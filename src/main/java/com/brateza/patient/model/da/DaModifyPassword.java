/*
 * Sends the password requests of the patient app: changing a password using the old one, checking
 * an SMS code for a forgotten password, and setting a new password. Each static method builds its
 * own params with appversion and the session token, posts once, and returns the parsed CommEntity
 * or null when the request throws. None of them keeps state or calls another.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;

public class DaModifyPassword {
    /**
     * 修改密码
     *
     * @param name   用户帐号
     * @param oldPwd 修改前密码
     * @param newPwd 修改后密码
     * @return
     */
    public static CommEntity UserChangePwd(String name, String oldPwd, String newPwd) {
        String url = SysContext.getServerURL() + "/Patient/UserChangePwd";

        HttpParams params = new HttpParams();
        // The account name and both passwords are added exactly as passed in. No length, format or
        // equality check is made in this method.
        params.add("name", name);
        params.add("oldPwd", oldPwd);
        params.add("newPwd", newPwd);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(String.class.getSimpleName(), "[UserChangePwd]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 验证忘记密码后获取验证码是否正确
     *
     * @param name    注册账号
     * @param smscode 验证码
     * @return
     */
    public static CommEntity UserForgotPwd(String name, String smscode) {
        // Only checks the SMS code. Setting the new password is a separate UserResetPwd request,
        // and nothing in this class links the two calls.
        String url = SysContext.getServerURL() + "/Patient/UserForgotPwd";

        HttpParams params = new HttpParams();
        params.add("name", name);
        params.add("smscode", smscode);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(String.class.getSimpleName(), "[UserForgotPwd]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 重置密码
     *
     * @param name 用户名
     * @param pwd  新密码
     * @return
     */
    public static CommEntity UserResetPwd(String name, String pwd) {
        String url = SysContext.getServerURL() + "/Patient/UserResetPwd";

        HttpParams params = new HttpParams();
        params.add("name", name);
        // The new password is sent without any confirmation or comparison against an earlier
        // value.
        params.add("pwd", pwd);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e(String.class.getSimpleName(), "[UserResetPwd]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


}
