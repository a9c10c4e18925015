// Stand-in for DataFixerUpper's Lifecycle.
package com.mojang.serialization;

public enum Lifecycle {
    STABLE;

    public static Lifecycle stable() {
        return STABLE;
    }
}
