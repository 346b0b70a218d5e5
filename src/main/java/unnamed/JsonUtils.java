package unnamed;

import java.util.HashMap;

public final class JsonUtils {
    public static void appendJson(StringBuilder sb, HashMap<String, String> map) {
        boolean first = true;
        sb.append("{");
        for (String key : map.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            String value = map.get(key);
            sb.append("\"");
            appendEscaped(sb, String.valueOf(key));
            sb.append("\":");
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
