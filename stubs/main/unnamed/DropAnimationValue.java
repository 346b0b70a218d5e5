// Stands in for pageindicatorview's DropAnimationValue: the drop's current width, height and radius.
package unnamed;

public class DropAnimationValue {
    private int width;
    private int height;
    private int radius;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
