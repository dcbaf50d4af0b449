package com.mobile.util.net;

public class ResponsedMethod
{
    /**
     * The only response format defined here.
     */
    public static final String JSON = "JSON";
}
