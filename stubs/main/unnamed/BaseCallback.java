// Stands in for okgo's Converter: turns the raw okhttp3 reply into the callback's data type.
package unnamed;

public interface BaseCallback<T> {

    T convertResponse(RawResponse response) throws Throwable;
}
