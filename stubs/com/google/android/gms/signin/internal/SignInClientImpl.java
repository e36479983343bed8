package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.SignInClient;
import com.google.android.gms.signin.SignInOptions;

/**
 * Stand-in for Play services' SignInClientImpl. Sign-in is a service this machine lacks: the
 * client keeps the options it was built with, and each sign-in attempt is answered, through the
 * callbacks it was given, with SERVICE_MISSING.
 */
public class SignInClientImpl implements SignInClient {
    private final SignInOptions signInOptions;
    private final Bundle signInOptionsBundle;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private SignInCallbacks signInCallbacks;

    public SignInClientImpl(Context context, Looper looper, boolean isPublicApi, ClientSettings clientSettings, SignInOptions signInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Context, looper, settings and connection callbacks are ignored, unlike Play services'
        // client, which binds its service with them.
        this(signInOptions, null, connectionFailedListener);
    }

    public SignInClientImpl(Context context, Looper looper, boolean isPublicApi, ClientSettings clientSettings, Bundle signInOptionsBundle, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this(null, signInOptionsBundle, connectionFailedListener);
    }

    private SignInClientImpl(SignInOptions signInOptions, Bundle signInOptionsBundle, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.signInOptions = signInOptions;
        this.signInOptionsBundle = signInOptionsBundle;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** The typed options of a SignIn.API client; null for an INTERNAL_API one. */
    public SignInOptions getSignInOptions() {
        return signInOptions;
    }

    /** The bundle options of a SignIn.INTERNAL_API client; null for an API one. */
    public Bundle getSignInOptionsBundle() {
        return signInOptionsBundle;
    }

    @Override
    public void setSignInCallbacks(SignInCallbacks signInCallbacks) {
        this.signInCallbacks = signInCallbacks;
    }

    @Override
    public void startSignIn() {
        reportUnavailable();
    }

    @Override
    public void onAuthorizationComplete(IAccountAccessor accountAccessor, boolean flag) {
        reportUnavailable();
    }

    @Override
    public void stopSignIn() {
        signInCallbacks = null;
    }

    private void reportUnavailable() {
        connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        if (signInCallbacks != null) {
            try {
                signInCallbacks.onSignInResult(new Status(ConnectionResult.SERVICE_MISSING), null);
            } catch (RemoteException e) {
                // The callbacks' process is gone; nobody is left to tell.
            }
        }
    }
}
