// Stand-in for DataFixerUpper's MapLike: the fields of a map value.
package com.mojang.serialization;

public interface MapLike<T> {
    T get(String key);
}
