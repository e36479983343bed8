/*
 * Provides a SignInCallbacks stub whose five callbacks all do nothing. A subclass overrides only
 * the results it needs, and the inherited dispatchTransaction routes incoming calls to those
 * overrides.
 */
package com.google.android.gms.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class SignInCallbacksAdapter extends SignInCallbacks.SignInCallbacksStub {
    @Override
    public void onStatusResult(Status status) {
    }

    @Override
    public void onSignInResult(Status status, GoogleSignInAccount googleSignInAccount) {
    }

    @Override
    public void onResolveAccountResult(ConnectionResult connectionResult, AuthAccountResult authAccountResult) {
    }

    @Override
    public void onRevokeAccess(RevokeAccessResponse response) {
    }

    @Override
    public void onDisconnectResult(Status status) {
    }
}
