// Stands in for pageindicatorview's ValueController, holding the listener an animation reports to.
package unnamed;

public class ValueController {
    public interface UpdateListener {
        void onValueUpdated(DropAnimationValue value);
    }
}
