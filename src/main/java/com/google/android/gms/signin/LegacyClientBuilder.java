/*
 * Builds sign-in clients for SignIn.INTERNAL_API. The options object is cast to
 * SignIn.SignInBundleOptions, and its Bundle goes to SignInClientImpl with false as the boolean
 * argument, whereas SignInClientBuilder passes true.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class LegacyClientBuilder extends Api.AbstractClientBuilder {
    LegacyClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options must be a non-null SignInBundleOptions: null throws NullPointerException,
        // and any other type throws ClassCastException.
        return new SignInClientImpl(context, looper, false, clientSettings, ((SignIn.SignInBundleOptions) options).getBundle(), connectionCallbacks, connectionFailedListener);
    }
}
