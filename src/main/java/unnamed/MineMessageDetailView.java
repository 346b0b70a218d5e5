package unnamed;

/**
 * A message's detail screen, as its presenter sees it.
 */
public interface MineMessageDetailView {
    void onFriendAffirmSuccess();

    void onFriendAffirmFail();
}
