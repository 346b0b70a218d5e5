/*
 * Collects an exception mapper and a Looper through chained setters that reject null, then turns
 * them into an ApiClient.Config in build, filling each unset value with a default.
 */
package unnamed;

import android.os.Looper;

public final class ExceptionHandlerBuilder {
    public ExceptionMapper exceptionMapper;
    public Looper looper;

    public final ApiClient.Config build() {
        if (exceptionMapper == null) {
            // Defaults are filled into the fields themselves, so a later build reuses them.
            exceptionMapper = new DefaultExceptionMapper();
        }

        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        // The second and fourth constructor arguments are always passed as null here.
        return new ApiClient.Config(exceptionMapper, null, looper, null);
    }

    public final ExceptionHandlerBuilder setLooper(Looper looper) {
        Checks.notNull(looper, "Looper must not be null.");
        this.looper = looper;
        return this;
    }

    public final ExceptionHandlerBuilder setExceptionMapper(ExceptionMapper exceptionMapper) {
        Checks.notNull(exceptionMapper, "StatusExceptionMapper must not be null.");
        this.exceptionMapper = exceptionMapper;
        return this;
    }
}
