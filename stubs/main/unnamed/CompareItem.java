// Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, under the name the app calls it by.
package unnamed;

/**
 * A list item that tells the multi-type adapter which row layout it takes.
 */
public interface CompareItem {
    int getItemType();
}
