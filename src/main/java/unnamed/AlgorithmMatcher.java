package unnamed;

import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;

/**
 * Chooses the body-composition algorithm from the user's shape and goal: 0 the device's own, 10
 * the device's own in athlete mode, -1 for a shape without a goal or a goal without a shape.
 */
public class AlgorithmMatcher {

    public static int match(BodyShape shape, BodyGoal goal) {
        if (shape == null || goal == null) {
            return -1;
        }
        if ((shape == BodyShape.SHAPE_NONE) == (goal == BodyGoal.GOAL_NONE) && isAthlete(shape, goal)) {
            return 10;
        }
        return (shape == BodyShape.SHAPE_NONE) == (goal == BodyGoal.GOAL_NONE) ? 0 : -1;
    }

    /** A muscular shape or a training goal (values 5 to 7). */
    public static boolean isAthlete(BodyShape shape, BodyGoal goal) {
        return shape == BodyShape.SHAPE_STRONG || goal.getValue() >= 5;
    }

    /** The user type a WSP scale gets: the chosen algorithm, or the user's own type when none. */
    public static int convert(int userType, int algorithm) {
        return algorithm > 0 ? algorithm : userType;
    }
}
