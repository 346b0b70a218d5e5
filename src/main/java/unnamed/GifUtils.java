package unnamed;

/**
 * Tells animated GIF images from others by their name.
 */
public class GifUtils {

    /** Whether the path or address ends in .gif, in any case. */
    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }
}
