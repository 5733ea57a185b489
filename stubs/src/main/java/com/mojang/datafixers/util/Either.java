// Stand-in for DataFixerUpper's Either: holds a left or a right value, each in a private subclass.
package com.mojang.datafixers.util;

import java.util.Optional;

public abstract class Either<L, R> {
    /**
     * Two Left values are equal here only when they are the same object, unlike DataFixerUpper,
     * whose Left compares the held values.
     */
    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        Left(L value) { this.value = value; }

        @Override public Optional<L> left() { return Optional.of(value); }

        @Override public String toString() { return "Left[" + value + "]"; }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        Right(R value) { this.value = value; }

        @Override public Optional<L> left() { return Optional.empty(); }

        @Override public String toString() { return "Right[" + value + "]"; }
    }

    private Either() { }

    public static <L, R> Either<L, R> left(L value) { return new Left<L, R>(value); }

    public static <L, R> Either<L, R> right(R value) { return new Right<L, R>(value); }

    public abstract Optional<L> left();
}
