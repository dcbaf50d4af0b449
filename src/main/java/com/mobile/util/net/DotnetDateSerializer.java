/*
 * A fastjson serializer that writes a Date as its milliseconds since the epoch, followed by the
 * default time zone's offset, inside the /Date(...)/ form. A null value is written as JSON null.
 */
package com.mobile.util.net;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

/**
 * 把日期写成微软.Net时间格式：/Date(1528090031263+0800)/，与 DotnetDateDeserializer 对应
 */
public class DotnetDateSerializer implements ObjectSerializer {

    public static final DotnetDateSerializer instance = new DotnetDateSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        if (object == null) {
            serializer.out.writeNull();
            return;
        }
        long time = ((Date) object).getTime();
        // The raw offset leaves out daylight saving: 28800000 ms gives 480 minutes and "+0800",
        // while -18000000 gives -300 and "-0500".
        int minutes = TimeZone.getDefault().getRawOffset() / 60000;
        String zone = String.format("%s%02d%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        serializer.write("/Date(" + time + zone + ")/");
    }
}
