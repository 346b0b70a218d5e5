/*
 * Process-wide holder for a ResultProcessor, created when its nested InstanceHolder loads. With no
 * setter, callers assign the public field directly, and getProcessor returns null until they do.
 */
package com.dravanex.scale.config;

public class ProcessorHolder {
    public ResultProcessor processor;

    private ProcessorHolder() {
    }

    public static class InstanceHolder {

        public static ProcessorHolder instance = new ProcessorHolder();

        public static ProcessorHolder getInstance() {
            return ProcessorHolder.InstanceHolder.instance;
        }
    }

    public static ProcessorHolder getInstance() {
        return ProcessorHolder.InstanceHolder.getInstance();
    }

    public ResultProcessor getProcessor() {
        return processor;
    }

}
