/*
 * Stand-in for fastjson's older DateDeserializer, which the served fastjson 1.2.83 no longer has
 * (its date handling moved to DateCodec). com.mobile.util.net.DotnetDateDeserializer extends it.
 */
package com.alibaba.fastjson.parser.deserializer;

import com.alibaba.fastjson.serializer.DateCodec;

public class DateDeserializer extends DateCodec {
}
