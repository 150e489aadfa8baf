package com.zalnenor.android.min;

public final class Preconditions {

    public interface Executor {
        void execute(Runnable runnable);
    }

    /**
     * NO_OP drops its task and DIRECT runs it on the calling thread; ifNotNull uses them for its
     * "else" branch.
     */
    public static final Executor NO_OP = runnable -> {};
    public static final Executor DIRECT = Runnable::run;

    public static <T> T requireNonNull(T data) {
        // Raises IllegalArgumentException, not NullPointerException, for null.
        return requireNonNull(data, "argument is null");
    }

    public static <T> T requireNonNull(T data, String message) {
        if(data == null) {
            throw new IllegalArgumentException(message);
        }

        return data;
    }

    /**
     * The value, or the fallback when it is null.
     */
    public static <T> T orElse(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * Whether the value is not null, as a predicate.
     */
    public static boolean notNull(Object value) {
        return value != null;
    }

    /**
     * f is only called for a non-null value; f may itself return null.
     */
    public static <T, U> U mapOrDefault(T value, Function<T, U> f, U defaultValue) {
        if (value != null) {
            return f.apply(value);
        } else {
            return defaultValue;
        }
    }

    // Passes a present value to the consumer; the returned executor only runs its task when the value was null.
    public static <T> Executor ifNotNull(Consumer<T> consumer, T value) {
        if (value != null) {
            consumer.accept(value);
            return NO_OP;
        } else {
            return DIRECT;
        }
    }
}
