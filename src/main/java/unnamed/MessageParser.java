package unnamed;

/**
 * Takes the JSON text out of a socket message: the part from its first '{' to its last '}', or
 * null when it holds none.
 */
public class MessageParser {

    public static String parse(String payload) {
        if (payload == null) {
            return null;
        }
        int start = payload.indexOf('{');
        int end = payload.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        return payload.substring(start, end + 1);
    }
}
