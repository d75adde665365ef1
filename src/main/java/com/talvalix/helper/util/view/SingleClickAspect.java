/*
 * Holds a single instance created at class load and nothing else; no advice is defined here.
 */
package com.talvalix.helper.util.view;

/**
 * The aspect behind @SingleClick. No weaving runs in this build: the listeners carry the woven
 * code themselves and only ask for the aspect's instance.
 */
public class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * Always returns the same object.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }
}
