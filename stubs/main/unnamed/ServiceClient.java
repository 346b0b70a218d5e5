// Stands in for Play services' service client: keeps the listener proxies waiting for a result.
package unnamed;

import java.util.ArrayList;

public class ServiceClient {
    private final ArrayList<ListenerProxy<?>> listenerProxies = new ArrayList<>();

    public static ArrayList<ListenerProxy<?>> getListenerProxies(ServiceClient client) {
        return client.listenerProxies;
    }
}
