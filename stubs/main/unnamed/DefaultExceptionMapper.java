// Stands in for Play services' default StatusExceptionMapper.
package unnamed;

public class DefaultExceptionMapper implements ExceptionMapper {
}
