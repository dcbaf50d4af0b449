/*
 * Holds the request method names GET, POST and POST2 as shared constants.
 */
package com.mobile.util.net;

public class RequestMethod
{
    public static final String GET = "GET";

    public static final String POST = "POST";
	
	public static final String POST2 = "POST2";

}
