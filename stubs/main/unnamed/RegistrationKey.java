// Stands in for Play services' listener key: names one registered listener of type L.
package unnamed;

public class RegistrationKey<L> {
}
