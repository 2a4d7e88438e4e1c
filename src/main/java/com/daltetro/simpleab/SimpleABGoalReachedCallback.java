/*
 * Receives an experiment id and the alternative chosen for it.
 */
package com.daltetro.simpleab;

public interface SimpleABGoalReachedCallback {
    public void measure(String experimentId, String alternative);
}
