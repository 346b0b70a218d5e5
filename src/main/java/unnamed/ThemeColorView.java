package unnamed;

/**
 * The theme colour screen, as its presenter sees it.
 */
public interface ThemeColorView {
}
