package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The user details the app gave in its {@code FeedAdConfig}, sent with each new session; an age
 * of 0 is no age.
 */
public final class EventListener {
    public static EventListener instance;

    public final AtomicReference<String> userId = new AtomicReference<>();
    /**
     * AtomicInteger starts at 0, which is no age, until the app gives one.
     */
    public final AtomicInteger userAge = new AtomicInteger();
    public final AtomicReference<UserGender> userGender = new AtomicReference<>(UserGender.UserGenderUnknown);
}
