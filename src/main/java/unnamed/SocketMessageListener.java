package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Hears the scale websocket: the connection opening and the text or binary messages it brings.
 */
public interface SocketMessageListener {
    void onConnected(Map<String, List<String>> headers);

    void onTextMessage(String text);

    void onTextMessage(byte[] bytes);

    void needUseHttpReq();
}
