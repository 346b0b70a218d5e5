package unnamed;

/**
 * The GPS guide screen's presenter: the screen does its work itself, so it holds only the view.
 */
public class GuideGpsPresenter extends BasePresenter<Object> {
}
