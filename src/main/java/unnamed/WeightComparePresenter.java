package unnamed;

/**
 * The compare screen's presenter; the screen builds its rows itself.
 */
public class WeightComparePresenter extends BasePresenter<Object> {
}
