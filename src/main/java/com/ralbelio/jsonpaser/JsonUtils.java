/*
 * Jackson helpers; every mapper made here accepts JSON fields that the target class does not
 * declare.
 */
package com.ralbelio.jsonpaser;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * json解析工具：忽略数据类中没有的字段
 */
public class JsonUtils {

	public static ObjectMapper createObjectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}

	public static <T> T convertValue(String json, TypeReference<T> type) throws Exception {
		// Unlike JsonLoader, this throws parse errors to the caller.
		return createObjectMapper().<T>readValue(json, type);
	}
}
