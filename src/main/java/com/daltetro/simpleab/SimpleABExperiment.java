/*
 * Supplies the two alternatives that SimpleAB.test chooses between.
 */
package com.daltetro.simpleab;

public interface SimpleABExperiment {

    public String A();
    public String B();
}
