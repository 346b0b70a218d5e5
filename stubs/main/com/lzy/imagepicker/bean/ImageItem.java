// Stands in for the lzy imagepicker library's ImageItem (com.lzy.imagepicker), not served on Maven Central.
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * One picked image: its file path and the address to read it from.
 */
public class ImageItem implements Serializable {
    public String path;
    public transient Uri thumbnailUri;

    // Uri is not Serializable: it travels as its text
    private String uriText;

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        uriText = thumbnailUri == null ? null : thumbnailUri.toString();
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        thumbnailUri = uriText == null ? null : Uri.parse(uriText);
    }
}
