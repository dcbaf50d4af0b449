/*
 * Carries a numeric status code and a message. Code defaults to 0 and Msg to null, so a model that
 * was never set does not carry the -1 failure code.
 */
package com.zalsanor.interfacelib;

/**
 * 错误模型
 */
public class ErrorModel {

    /**
     * 状态代码-1失败
     */
    private int Code;
    public void setCode(int code){this.Code=code;}
    public int getCode(){return this.Code;}

    /**
     * 错误信息
     */
    private String Msg;
    public void setMsg(String msg){this.Msg=msg;}
    public String getMsg(){return this.Msg;}
}
