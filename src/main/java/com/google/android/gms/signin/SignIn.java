/*
 * Holds the static sign-in registry and is never instantiated. There are two Api descriptors, each
 * pairing a name with a client builder and its own ClientKey. API uses SignInClientBuilder with
 * SignInOptions, while INTERNAL_API uses LegacyClientBuilder with SignInBundleOptions, which wrap
 * a Bundle. The class also exposes the profile and email Scope constants.
 */
package com.google.android.gms.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignIn {
    private static final Api.AbstractClientBuilder<SignInClientImpl, SignInBundleOptions> INTERNAL_CLIENT_BUILDER = new LegacyClientBuilder();
    public static final Api<SignInOptions> API;
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER;
    public static final Api.ClientKey<SignInClientImpl> CLIENT_KEY;
    public static final Scope EMAIL_SCOPE;
    public static final Api<SignInBundleOptions> INTERNAL_API;
    public static final Api.ClientKey<SignInClientImpl> INTERNAL_CLIENT_KEY;
    public static final Scope PROFILE_SCOPE;

    static {
        CLIENT_KEY = new Api.ClientKey();
        INTERNAL_CLIENT_KEY = new Api.ClientKey();
        CLIENT_BUILDER = new SignInClientBuilder();
        PROFILE_SCOPE = new Scope("profile");
        EMAIL_SCOPE = new Scope("email");
        API = new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
        INTERNAL_API = new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
    }

    private SignIn() {
    }

    public static class SignInBundleOptions implements Api.ApiOptions.HasOptions {
        private final Bundle bundle;

        private SignInBundleOptions(Bundle bundle) {
            // A null bundle becomes an empty Bundle, so getBundle never returns null.
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        public static SignInBundleOptions fromBundle(Bundle bundle) {
            return new SignInBundleOptions(bundle);
        }

        public Bundle getBundle() {
            return this.bundle;
        }
    }

}
