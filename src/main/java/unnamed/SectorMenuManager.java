package unnamed;

import android.view.View;

/**
 * Opens and closes the fan menu above the scale button: it grows out of the button and shrinks
 * back into it.
 */
public class SectorMenuManager {

    private static final SectorMenuManager INSTANCE = new SectorMenuManager();

    public static SectorMenuManager getInstance() {
        return INSTANCE;
    }

    /** Shows menu, growing from the bottom of anchor, over duration ms. */
    public void show(final View menu, View anchor, long duration) {
        menu.animate().cancel();
        menu.setPivotX(menu.getWidth() / 2f);
        menu.setPivotY(menu.getHeight());
        menu.setScaleX(0f);
        menu.setScaleY(0f);
        menu.setAlpha(0f);
        menu.setVisibility(View.VISIBLE);
        menu.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }

    /** Shrinks menu away over duration ms; it is gone at the end. */
    public void hide(final View menu, long duration) {
        if (menu.getVisibility() != View.VISIBLE) {
            return;
        }
        menu.animate().cancel();
        menu.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(duration)
                .withEndAction(() -> menu.setVisibility(View.GONE)).start();
    }
}
