// Stand-in for the ppwebsocketmanager library: one websocket, opened and run by okhttp's WebSocket, handing what it hears to a SocketMessageListener.
package com.example.ppwebsocketmanager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import unnamed.SocketMessageListener;

public class PPWebsocketManager {

    public enum ConnectStatus {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAIL, CONNECT_DISCONNECT
    }

    private static PPWebsocketManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(0, TimeUnit.SECONDS).build();
    private volatile ConnectStatus connectStatus = ConnectStatus.CONNECT_DISCONNECT;
    private volatile SocketMessageListener listener;
    private WebSocket webSocket;
    private String url;

    public static synchronized PPWebsocketManager getInstance() {
        if (instance == null) {
            instance = new PPWebsocketManager();
        }
        return instance;
    }

    public void setListener(SocketMessageListener listener) {
        this.listener = listener;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    /** Opens the socket to url; a socket already open to the same url is kept. */
    public synchronized void connect(String url) {
        if (url.equals(this.url) && webSocket != null
                && (connectStatus == ConnectStatus.CONNECT_SUCCESS || connectStatus == ConnectStatus.CONNECTING)) {
            return;
        }
        disconnect();
        this.url = url;
        connectStatus = ConnectStatus.CONNECTING;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connectStatus = ConnectStatus.CONNECT_SUCCESS;
                SocketMessageListener l = listener;
                if (l != null) {
                    l.onConnected(response.headers().toMultimap());
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                SocketMessageListener l = listener;
                if (l != null) {
                    l.onTextMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                SocketMessageListener l = listener;
                if (l != null) {
                    l.onTextMessage(bytes.toByteArray());
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connectStatus = ConnectStatus.CONNECT_DISCONNECT;
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connectStatus = ConnectStatus.CONNECT_FAIL;
                SocketMessageListener l = listener;
                if (l != null) {
                    l.needUseHttpReq();
                }
            }
        });
    }

    /** false when no socket is open or the text could not be queued. */
    public boolean sendText(String text) {
        WebSocket socket = webSocket;
        return socket != null && connectStatus == ConnectStatus.CONNECT_SUCCESS && socket.send(text);
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "closed by the app");
            webSocket = null;
        }
        url = null;
        connectStatus = ConnectStatus.CONNECT_DISCONNECT;
    }
}
