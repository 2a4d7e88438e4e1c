/*
 * Runs a two-alternative experiment 64 times. Each round chooses an alternative with SimpleAB.test
 * and then reports the goal, collecting every alternative the callback receives under the
 * experiment id.
 */
package com.daltetro.simpleab;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

public class SimpleABTest {

    @Test
    public void goalReachedHandsTheChosenAlternativeToTheCallback() {
        final Set<String> measured = new HashSet<String>();
        // Sixty-four rounds give both alternatives room to be chosen; the final assertion requires
        // that each was at least once.
        for (int i = 0; i < 64; i++) {
            SimpleAB.test("button colour", new SimpleABExperiment() {
                public String A() { return "red"; }
                public String B() { return "blue"; }
            });
            SimpleAB.goalReached("button colour", new SimpleABGoalReachedCallback() {
                public void measure(String experimentId, String alternative) {
                    assertEquals("button colour", experimentId);
                    measured.add(alternative);
                }
            });
        }
        // Both alternatives get chosen, nothing else is reported
        assertEquals(new HashSet<String>(Arrays.asList("red", "blue")), measured);
    }
}
