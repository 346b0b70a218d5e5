// Stands in for the config object of a bound service, which DeviceInterface returns as a type only.
package unnamed;

public class ConfigInfo {
}
