/*
 * Removes the given registration key from the keys collection of the ListenerRegistry supplied at
 * construction.
 */
package unnamed;

public final class ListenerRemover implements KeyRemovalCallback {

    public ListenerRegistry target;

    public ListenerRemover(ListenerRegistry target) {
        this.target = target;
    }

    @Override
    public final void remove(RegistrationKey<?> listenerKey) {
        target.keys.remove(listenerKey);
    }
}
