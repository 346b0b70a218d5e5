// Stands in for the payload of a Play-services binder call, which RemoteService takes as a type only.
package unnamed;

public class RemotePayload {
}
