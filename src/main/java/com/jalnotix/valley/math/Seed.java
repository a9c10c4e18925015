/*
 * Supplies random ints from the current thread's ThreadLocalRandom; Ensure keeps any nonzero seed.
 */
package com.jalnotix.valley.math;

import java.util.concurrent.ThreadLocalRandom;

public interface Seed {

    static int NextInt() {
        return ThreadLocalRandom.current().nextInt();
    }

    static int Ensure(int seed) {
        if (seed != 0) return seed;
        return ThreadLocalRandom.current().nextInt();
    }

}
