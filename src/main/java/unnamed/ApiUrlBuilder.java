package unnamed;

/**
 * Full address of a backend path, on the base address in use at the time of the call.
 */
public class ApiUrlBuilder {

    public static String build(String path) {
        return LfApi.httpUrl + path;
    }
}
