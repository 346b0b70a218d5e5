/*
 * Parses JSON text into a typed object with fastjson, returning null instead of throwing on
 * failure, and hand-builds a flat JSON object from a string map. Keys and values share one
 * escaping helper.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public final class JsonUtils {
    /**
     * 将 JSON 字符串转换为指定类的实例
     *
     * @param json       JSON 字符串
     * @param clazz      目标类
     * @param <T>        目标类型
     * @return           解析得到的对象，解析失败则返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T obj = null;
        try {
            // Any parse exception is printed and swallowed, leaving obj null.
            obj = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void appendJson(StringBuilder sb, HashMap<String, String> map) {
        boolean first = true;
        sb.append("{");
        // Output order follows HashMap iteration, not insertion order.
        for (String key : map.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            String value = map.get(key);
            sb.append("\"");
            // A null map key becomes the text "null" through String.valueOf.
            appendEscaped(sb, String.valueOf(key));
            sb.append("\":");
            // A null value is written as an unquoted JSON null, not as a string.
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                appendEscaped(sb, value);
                sb.append("\"");
            }
        }
        sb.append("}");
    }

    private static void appendEscaped(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
    }
}
