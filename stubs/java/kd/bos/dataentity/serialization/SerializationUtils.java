// 苍穹平台 kd.bos.dataentity.serialization.SerializationUtils 的简易替代（stand-in）：基于 Jackson，
// 日期按 yyyy-MM-dd、JVM 时区读写，忽略未知字段。
package kd.bos.dataentity.serialization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SerializationUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd"))
            .setTimeZone(TimeZone.getDefault());

    public static String toJsonString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJsonString(String json, Type type) {
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructType(type));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> List<T> fromJsonStringToList(String json, Class<T> elementClass) {
        return fromJsonString(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, elementClass));
    }
}
