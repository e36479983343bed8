/*
 * Holds immutable sign-in settings: the ID-token and server-auth-code flags, the server client id
 * they share, the force-refresh-token flag, the profile flag, an optional account name, and
 * optional expiration and issued times. Instances come only from SignInOptionsBuilder. Its setters
 * return the builder so calls can chain, and build copies the current fields into a new
 * SignInOptions. The builder allows only one server client id across requestIdToken and
 * requestServerAuthCode.
 */
package com.google.android.gms.signin;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class SignInOptions implements Api.ApiOptions.Optional {
    /**
     * Built with nothing set, so every flag is false and the account name, server client id and
     * both times are null. SignInClientBuilder falls back to this value when it is given no
     * options.
     */
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptionsBuilder().build();
    private final String accountName;
    /**
     * Boxed so that null can mean the time was never set; each setter boxes its long with
     * Long.valueOf.
     */
    private final Long expirationTime;
    private final boolean forceCodeForRefreshToken;
    private final boolean idTokenRequested;
    private final Long issuedTime;
    private final boolean profileRequested;
    private final String serverClientId;
    private final boolean serverAuthRequested;

    public static final class SignInOptionsBuilder {
        private String accountName;
        private Long expirationTime;
        private boolean forceCodeForRefreshToken;
        private boolean idTokenRequested;
        private Long issuedTime;
        private boolean profileRequested;
        private String serverClientId;
        private boolean serverAuthRequested;

        // Only one server client id may be configured per builder.
        private final String checkServerClientId(String serverClientId) {
            Preconditions.checkNotNull(serverClientId);
            // Calling requestIdToken("a") and then requestServerAuthCode("a", true) passes, and
            // repeating the same id is allowed. A later call with "b" fails the state check. A
            // null id fails the preceding null check.
            Preconditions.checkState(this.serverClientId == null || this.serverClientId.equals(serverClientId), "two different server client ids provided");
            return serverClientId;
        }

        public final SignInOptionsBuilder setExpirationTime(long expirationTime) {
            this.expirationTime = Long.valueOf(expirationTime);
            return this;
        }

        public final SignInOptionsBuilder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = checkServerClientId(serverClientId);
            return this;
        }

        public final SignInOptionsBuilder requestServerAuthCode(String serverClientId, boolean forceCodeForRefreshToken) {
            // Each call overwrites the earlier value, so only the last call's
            // forceCodeForRefreshToken counts.
            this.forceCodeForRefreshToken = forceCodeForRefreshToken;
            this.serverAuthRequested = true;
            this.serverClientId = checkServerClientId(serverClientId);
            return this;
        }

        public final SignInOptionsBuilder setProfileRequested(boolean profileRequested) {
            this.profileRequested = profileRequested;
            return this;
        }

        /**
         * Each build returns a separate snapshot. Later setter calls on the builder do not change
         * options that were already built, because every copied field is a primitive, a String or
         * a Long.
         */
        public final SignInOptions build() {
            return new SignInOptions(this.serverAuthRequested, this.idTokenRequested, this.serverClientId, this.forceCodeForRefreshToken, this.accountName, this.profileRequested, this.expirationTime, this.issuedTime);
        }

        public final SignInOptionsBuilder setIssuedTime(long issuedTime) {
            this.issuedTime = Long.valueOf(issuedTime);
            return this;
        }

        /**
         * Passing null clears any account name that was set earlier.
         */
        public final SignInOptionsBuilder setAccountName(@Nullable String accountName) {
            this.accountName = accountName;
            return this;
        }
    }

    /**
     * The parameters run in a different order from the field declarations, so build must pass its
     * arguments in exactly this order.
     */
    private SignInOptions(boolean serverAuthRequested, boolean idTokenRequested, String serverClientId, boolean forceCodeForRefreshToken, String accountName, boolean profileRequested, Long expirationTime, Long issuedTime) {
        this.serverAuthRequested = serverAuthRequested;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.profileRequested = profileRequested;
        this.accountName = accountName;
        this.expirationTime = expirationTime;
        this.issuedTime = issuedTime;
    }

    public final boolean isServerAuthRequested() {
        return this.serverAuthRequested;
    }

    public final boolean isIdTokenRequested() {
        return this.idTokenRequested;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final boolean isForceCodeForRefreshToken() {
        return this.forceCodeForRefreshToken;
    }

    @Nullable
    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean isProfileRequested() {
        return this.profileRequested;
    }

    @Nullable
    public final Long getExpirationTime() {
        return this.expirationTime;
    }

    @Nullable
    public final Long getIssuedTime() {
        return this.issuedTime;
    }
}
