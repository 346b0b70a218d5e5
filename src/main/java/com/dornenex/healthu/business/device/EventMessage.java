/*
 * Carries an action string together with a payload of type T as a mutable holder. Serializing it
 * only works when the payload is serializable too.
 */
package com.dornenex.healthu.business.device;

import java.io.Serializable;

public class EventMessage<T> implements Serializable {

    public EventMessage(String action, T serializable) {
        this.action = action;
        this.serializable = serializable;
    }

    public String action;


    public T serializable;

    public String getAction() {
        return action;
    }

    public T getSerializable() {
        return serializable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSerializable(T serializable) {
        this.serializable = serializable;
    }
}
