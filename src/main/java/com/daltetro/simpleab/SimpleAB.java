/*
 * Picks one of an experiment's two alternatives at random and caches the choice per experiment id
 * in a static map. When the goal is reached, it passes that choice to a callback.
 */
package com.daltetro.simpleab;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SimpleAB {

    private static Map<String,String> cachedChosenExperimentAlternatives = new HashMap<String, String>();

    public static void test(String experimentId, SimpleABExperiment experiment) {
        // Even low UUID bits pick A. Only the chosen method is called.
        boolean randomCondition = UUID.randomUUID().getLeastSignificantBits() % 2 == 0;

        String chosenAlternative = (randomCondition) ? experiment.A() : experiment.B();

        cachedChosenExperimentAlternatives.put(experimentId, chosenAlternative);
    }

    public static void goalReached(String experimentId, SimpleABGoalReachedCallback callback) {
        // Passes null if test was never run for this id.
        callback.measure(experimentId, cachedChosenExperimentAlternatives.get(experimentId));
    }
}
