/*
 * Converts between JSON text and Java objects with fastjson, routing Date values through
 * DotnetDateDeserializer on read and DotnetDateSerializer on write. Most readers share
 * defaultConfig, whose only change is the Date deserializer, and serialize builds a
 * SerializeConfig with the matching Date rule on each call. The org.json overloads turn their
 * argument back into text and parse it again, while parseArray drives a DefaultJSONParser
 * directly.
 */
package com.mobile.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.mobile.app.MyLog;
import com.mobile.util.net.DotnetDateDeserializer;
import com.mobile.util.net.DotnetDateSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHelper {
    
 
    /**
     * Shared parser configuration: Date targets get DotnetDateDeserializer.instance and every
     * other class falls back to the stock lookup.
     */
    private static ParserConfig defaultConfig = new ParserConfig() {// Date时间的序列化与反序列化需要使用.net所支持的格式
                                                                    public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
                                                                        return clazz == Date.class ? DotnetDateDeserializer.instance : super.getDeserializer(clazz, type);
                                                                    }
                                                                };
 
    /**
     * 将JSONObject转换成一个对象 对于无法转换的项，将被抛弃 不捕获异常
     * 
     * @param returnType
     *            要转换成的实体类型
     * @param jsonObject
     *            当前JSON对象
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	@Deprecated
    public static <T> T deserialize(Class<T> returnType, JSONObject jsonObject) {
       
        // Round-trips through the org.json text form; parse errors are not caught and reach the
        // caller.
        return JSON.parseObject(jsonObject.toString(), returnType, defaultConfig, JSON.DEFAULT_PARSER_FEATURE);
    }
 
    /**
     * 将JSONArray转换成一个对象的列表 当项无法构成对象时，该项将为空 不捕获异常
     * 
     * @param type
     *            List<T>中的T类型
     * @param jsonArray
     *            当前JSON列表
     */
    @SuppressWarnings("unchecked")
	@Deprecated
    public static <T> List<T> deserialize(Type type, JSONArray jsonArray) {
    	MyLog.d("LOG_CAT", jsonArray.toString());
        // JSON.parseArray here does not receive defaultConfig, so Date fields do not get the
        // DotnetDateDeserializer rule; type must be a plain Class because it is cast to Class<T>.
        return JSON.parseArray(jsonArray.toString(), (Class<T>) type);
    }
    
    /**
     * 将字符串转换成一个对象的列表 当项无法构成对象时，该项将为空 不捕获异常
     * 
     * @param type
     *            List<T>中的T类型
     * @param jsonArray
     *            当前列表字符串
     */

       @SuppressWarnings("unchecked")
    public static <T> List<T> deserializeArray(Type type, String jsonArray) {
       	MyLog.d("LOG_CAT", jsonArray);
           // Same cast as above: passing a parameterized Type fails with ClassCastException.
           return parseArray(jsonArray, (Class<T>) type);
       } 
    
    public static final <T> List<T> parseArray(String text, Class<T> clazz) {
        // null text gives null, not an empty list.
        if (text == null) {
            return null;
        }

        List<T> list = new ArrayList<T>();
        DefaultJSONParser parser = new DefaultJSONParser(text, defaultConfig);
        parser.parseArray(clazz, list);

        // Resolves fastjson reference tasks recorded while parsing; this has to happen before the
        // parser is closed.
        JSON.handleResovleTask(parser, list);

        parser.close();

        return list;
    }
    
 
    /**
     * 将JSON字符串转换成一个对象(或对象列表) 对于无法转换的项，将被抛弃 捕获异常
     * 
     * @param returnType
     *            要转换成的实体类型
     * @param json
     *            当前JSON字符串
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(Type returnType, String json) {
        T returnObj = null;
        try {
            // Any exception is swallowed, so null means either unparsable text or a JSON null.
            returnObj = (T) JSON.parseObject(json, returnType, defaultConfig, JSON.DEFAULT_PARSER_FEATURE);
        } catch (Exception e) {
        	
        }
        return returnObj;
    }
    
    
    /**
     * 将一个对象或对象列表转成JSON字符串
     * 
     * @param object
     *            要转换的对象
     */
    public static <T> String serialize(Object object) {
        // A fresh config per call maps Date to DotnetDateSerializer, the write-side counterpart of
        // the Date rule in defaultConfig.
        SerializeConfig config = new SerializeConfig();
        config.put(Date.class, DotnetDateSerializer.instance);
        return JSON.toJSONString(object, config);
    } 
    
    
}
