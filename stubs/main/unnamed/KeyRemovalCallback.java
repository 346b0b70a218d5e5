// Stands in for Play services' callback told when a listener's key is removed.
package unnamed;

public interface KeyRemovalCallback {
    void remove(RegistrationKey<?> key);
}
