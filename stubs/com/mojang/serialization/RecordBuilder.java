// Stand-in for DataFixerUpper's RecordBuilder: collects fields, then builds a map value.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<String, T> fields = new LinkedHashMap<>();
    private DataResult<?> error = DataResult.success(null);

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(String key, T value) {
        fields.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        // Only the last error is kept; DataFixerUpper joins them all.
        value.ifSuccess(v -> add(key, v)).ifError(e -> error = e);
        return this;
    }

    /** Builds into the empty value only: like the library it refuses null, and no caller merges into a map. */
    public DataResult<T> build(T prefix) {
        return prefix != ops.empty() ? DataResult.error(() -> "Not a map: " + prefix) : error.map(ok -> ops.createMap(fields));
    }
}
