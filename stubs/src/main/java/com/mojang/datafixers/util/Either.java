// Stand-in for DataFixerUpper's Either: holds a left or a right value.
package com.mojang.datafixers.util;

import java.util.Optional;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) { this.left = left; this.right = right; }

    public static <L, R> Either<L, R> left(L value) { return new Either<L, R>(value, null); }

    public static <L, R> Either<L, R> right(R value) { return new Either<L, R>(null, value); }

    public Optional<L> left() { return Optional.ofNullable(left); }

    @Override public String toString() { return left != null ? "Left[" + left + "]" : "Right[" + right + "]"; }
}
