// Stands in for Play services' listener registry: the keys of the listeners registered.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    public final Set<RegistrationKey<?>> keys = new HashSet<>();
}
