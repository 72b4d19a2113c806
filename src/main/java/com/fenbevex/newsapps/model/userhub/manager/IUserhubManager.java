package com.fenbevex.newsapps.model.userhub.manager;

import androidx.annotation.NonNull;

import com.fenbevex.newsapps.model.userhub.UserhubSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Signs the user in and out of the user hub and keeps the session current. Written in Java so
 * Kotlin callers can read the session both as {@code currentSession} and as
 * {@code getCurrentSession()}. Every call returns at once; its callback runs on the main thread
 * when the server has answered.
 */
public interface IUserhubManager {

    /**
     * The signed-in session, or one with an empty token when nobody is signed in.
     */
    @NonNull
    UserhubSession getCurrentSession();

    /**
     * Signs in; success gets the new session, which is also stored as the current one.
     */
    void login(@NonNull String email, @NonNull String password,
            @NonNull Function1<UserhubSession, Unit> success,
            @NonNull Function1<Throwable, Unit> error);

    /**
     * Fetches the user's details into the session and stores it.
     */
    void getUser(@NonNull UserhubSession session,
            @NonNull Function1<UserhubSession, Unit> success,
            @NonNull Function1<Throwable, Unit> error);

    /**
     * Creates an account; the caller signs in afterwards.
     */
    void register(@NonNull String email, @NonNull String password,
            @NonNull Function0<Unit> success,
            @NonNull Function1<Throwable, Unit> error);

    /**
     * Signs out on the server, then forgets the session and the cached bookmarks; success gets the
     * empty session now current.
     */
    void logoutUser(@NonNull Function1<UserhubSession, Unit> success,
            @NonNull Function1<Throwable, Unit> error);

    /**
     * Trades the current session's refresh token for a new access token; success gets the renewed
     * session, which keeps the user's details and bookmarks.
     */
    void refreshTokenForCurrentSession(@NonNull Function1<UserhubSession, Unit> success,
            @NonNull Function1<Throwable, Unit> error);
}
