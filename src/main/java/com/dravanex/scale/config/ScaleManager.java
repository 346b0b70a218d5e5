/*
 * Process-wide holder for a ValidationCallback and a Listener, created once through the nested
 * InstanceHolder. The setters only store references, and getValidator returns null until
 * setValidator runs.
 */
package com.dravanex.scale.config;

public class ScaleManager {
    public ValidationCallback validator;
    /**
     * No getter exists for the listener, so it is read through this public field.
     */
    public Listener listener;

    private ScaleManager() {
    }

    public static class InstanceHolder {

        public static ScaleManager instance = new ScaleManager();

        public static ScaleManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static ScaleManager getInstance() {
        return ScaleManager.InstanceHolder.getInstance();
    }

    public void setValidator(ValidationCallback validator) {
        this.validator = validator;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ValidationCallback getValidator() {
        return validator;
    }

}
