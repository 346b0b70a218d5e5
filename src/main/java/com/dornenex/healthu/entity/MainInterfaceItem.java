package com.dornenex.healthu.entity;

/**
 * A home card as the order screen lists it: card id, name string, icon and background ids.
 */
public class MainInterfaceItem {

    private int id;
    private int nameIds;
    private int imgId;
    private int bodyId;

    public void setId(int id) {
        this.id = id;
    }

    public void setNameIds(int nameIds) {
        this.nameIds = nameIds;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getNameIds() {
        return nameIds;
    }

    public int getImgId() {
        return imgId;
    }
}
