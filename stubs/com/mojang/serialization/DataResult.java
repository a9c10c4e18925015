// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {}

    /**
     * Errors carry only a message here; DataFixerUpper's errors can also hold a partial result.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }
    }

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    /**
     * The lifecycle is dropped here, unlike DataFixerUpper, which keeps it.
     */
    static <R> DataResult<R> success(R value, Lifecycle lifecycle) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    @SuppressWarnings("unchecked")
    default <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return this instanceof Success<R> s ? function.apply(s.value) : (DataResult<U>) this;
    }

    default <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.ofNullable(s.value) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return !isSuccess();
    }

    default R getOrThrow() {
        if (this instanceof Error<R> e) {
            throw new IllegalStateException(e.message());
        }
        return ((Success<R>) this).value;
    }

    default DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        result().ifPresent(consumer);
        return this;
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        if (this instanceof Error<R> e) {
            consumer.accept(e);
        }
        return this;
    }
}
