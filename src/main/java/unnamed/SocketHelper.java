package unnamed;

import android.content.Context;

import com.example.ppwebsocketmanager.PPWebsocketManager;

/**
 * Hands the scale websocket's messages to the page that shows them.
 */
public class SocketHelper {

    public static void bindToPage(Context context) {
        if (context instanceof SocketMessageListener) {
            PPWebsocketManager.getInstance().setListener((SocketMessageListener) context);
        }
    }
}
