/*
 * Holds one listener for a ServiceClient and delivers it once. notifyListener passes the current
 * listener to the subclass's deliverListener, marks the proxy delivered, then unregisters it.
 * Unregistering clears the listener and removes the proxy from the client's proxy collection.
 */
package unnamed;

public abstract class ListenerProxy<TListener> {
    public TListener listener;
    public boolean delivered;
    public ServiceClient client;

    public ListenerProxy(ServiceClient client, TListener listener) {
        this.client = client;
        this.listener = listener;
        this.delivered = false;
    }

    public abstract void deliverListener(TListener listener);

    public final void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    public final void notifyListener() {
        Object obj;
        // The listener is read under this lock but delivered outside it, so a concurrent
        // clearListener either wins before the read or cannot affect this delivery.
        synchronized (this) {
            obj = this.listener;
            if (this.delivered) {
                String description = String.valueOf(this);
                new StringBuilder(String.valueOf(description).length() + 47).append("Callback proxy ").append(description).append(" being reused. This is not safe.").toString();
            }
        }
        // A cleared listener skips delivery, but the proxy is still marked delivered and
        // unregistered.
        if (obj != null) {
            try {
                deliverListener((TListener) obj);
            } catch (RuntimeException e) {
                throw e;
            }
        }
        synchronized (this) {
            this.delivered = true;
        }
        unregister();
    }

    public final void unregister() {
        clearListener();
        // Locks the client's shared collection itself, and only after this proxy's own lock has
        // been released.
        synchronized (ServiceClient.getListenerProxies(this.client)) {
            ServiceClient.getListenerProxies(this.client).remove(this);
        }
    }
}
