// Stands in for Luban's compression predicate (top.zibin.luban.CompressionPredicate), renamed in the app.
package unnamed;

public interface CompressFilter {
    /** Whether the image at this path is to be compressed. */
    boolean apply(String path);
}
