// Stand-in for the image-picker library's ImagePicker singleton (not served), under the name the first commit gives it.
package unnamed;

import com.dornenex.healthu.utils.GlideImageLoader;

/**
 * The photo picker's settings, one set for the whole app.
 */
public class PhotoPicker {
    private static PhotoPicker instance;

    public GlideImageLoader imageLoader;
    public boolean multiMode;
    public int selectLimit;
    public boolean showCamera;
    public boolean crop;
    public boolean saveRectangle;

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }
}
