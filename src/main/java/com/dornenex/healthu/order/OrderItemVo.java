package com.dornenex.healthu.order;

/**
 * One home card in a group: id is the card (as OrderGroupManager.initMainItems numbers them),
 * orderId its place in the group. Two items are equal when they show the same card.
 */
public class OrderItemVo {

    private OrderGroup group;
    private int id;
    private int orderId;

    /** A card not placed yet asks for the place of its own id. */
    public OrderItemVo(OrderGroup group, int id) {
        this(group, id, id);
    }

    public OrderItemVo(OrderGroup group, int id, int orderId) {
        this.group = group;
        this.id = id;
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OrderItemVo && ((OrderItemVo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
