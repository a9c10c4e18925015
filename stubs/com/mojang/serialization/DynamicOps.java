// Stand-in for DataFixerUpper's DynamicOps: reads and writes one tree format.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Map<String, T> fields);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<MapLike<T>> getMap(T input);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(map -> Optional.ofNullable(map.get(key))
                .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + key)));
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
