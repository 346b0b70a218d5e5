/*
 * Plain holder for a raw scale packet: its bytes, a name and a type code. type stays -1 until
 * setType is called, and the byte array is kept as passed, not copied.
 */
package com.dravanex.scale.model;

public class ScaleRawData {

    public byte[] rawBytes;
    public String name;
    public int type = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public String getName() {
        return name;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }
}
