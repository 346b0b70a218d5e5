package unnamed;

/**
 * The set-goal screen, told how saving the targets on the backend went.
 */
public interface SetGoalView {
    void onSaveTargetSuccess();

    void onSaveTargetFail();
}
