// Stands in for Play services' service-broker callbacks, which CallbackService takes as a type only.
package unnamed;

public interface ServiceCallbacks {
}
