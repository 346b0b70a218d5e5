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
            String value = (String) map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }
        }
        sb.append("}");
    }
}
