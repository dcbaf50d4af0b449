/*
 * Turns a JSON value in the .Net form /Date(millis+zone)/ into a Date. The millis are moved back
 * by the device's raw time zone offset, then forward by the whole hours in the zone suffix. Any
 * failure falls back to the parent deserializer's cast of the same value. This includes text with
 * no /Date(...)/ in it.
 */
package com.mobile.util.net;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.DateDeserializer;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理微软.Net时间格式：/Date(1528090031263+0800)/格式
 */
public class DotnetDateDeserializer extends DateDeserializer {
    
    /**
     * A shared instance that callers can reuse instead of building a new one.
     */
    public static final DotnetDateDeserializer instance = new DotnetDateDeserializer(); 
    
    public DotnetDateDeserializer()
    {
        
    }
    
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        T obj ;
        Object val = null;
        try {
            // Reads the next value; a JSON null gives a null result with no conversion.
            val = parser.parse();
            
            if (val == null) {
                obj = null;
            }else {
                
                // 将微软的/Date(1528090031263+0800)/转换成长整型
                String JSONDateToMilliseconds = "\\/(Date\\((.+?)([+-].*)?\\))\\/";
                Pattern pattern = Pattern.compile(JSONDateToMilliseconds);
                Matcher matcher = pattern.matcher(val.toString());
                String result = null;
                String timeZoneString = null;
                // With several matches the last one wins; with none, result stays null, new Long
                // throws, and control goes to the catch.
                while (matcher.find()) {
                    result = matcher.group(2);
                    // 时区部分形如+0800，因此要除以100得到小时数
                    timeZoneString = matcher.group(3);
                }
                
                // 格式化微软返回的时间
                Date resultDate = new Date(new Long(result) - TimeZone.getDefault().getRawOffset());
                
                // Example: /Date(1528090031263+0800)/ on a device with a +8 hour raw offset loses
                // 28800000 ms above, and the 8 hours added below restore 1528090031263.
                Calendar cad = Calendar.getInstance();
                cad.setTime(resultDate);
                if(!TextUtils.isEmpty(timeZoneString)){
                	// An offset written as +0800 is parsed as 800, and 800 / 100 gives 8 hours;
                	// -0500 gives -5 hours. A leading '-' of the number itself stays in group 2.
                	cad.add(Calendar.HOUR, (int)(Double.parseDouble(timeZoneString) / 100.0));
                }
                obj = (T)cad.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The token is already read: the value itself is converted (a date string or millis).
            obj = super.cast(parser, clazz, fieldName, val);
        }
        
        return obj;
        
    }
}
