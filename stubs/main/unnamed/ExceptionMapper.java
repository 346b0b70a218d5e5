// Stands in for Play services' StatusExceptionMapper, which an API's settings carry.
package unnamed;

public interface ExceptionMapper {
}
