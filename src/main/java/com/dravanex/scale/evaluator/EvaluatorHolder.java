/*
 * Process-wide holder for the active BaseEvaluator, created once through the nested
 * InstanceHolder; callers assign the public field, and getEvaluator returns null until then.
 */
package com.dravanex.scale.evaluator;

public class EvaluatorHolder {
    public BaseEvaluator evaluator;

    private EvaluatorHolder() {
    }

    public static class InstanceHolder {

        public static EvaluatorHolder instance = new EvaluatorHolder();

        public static EvaluatorHolder getInstance() {
            return instance;
        }
    }

    public static EvaluatorHolder getInstance() {
        return InstanceHolder.getInstance();
    }

    public BaseEvaluator getEvaluator() {
        return evaluator;
    }

}
