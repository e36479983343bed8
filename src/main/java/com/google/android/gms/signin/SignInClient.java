/*
 * Declares what a sign-in Api.Client must offer: starting and stopping sign-in, registering
 * SignInCallbacks, and receiving an authorization result together with an account accessor.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.internal.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void onAuthorizationComplete(IAccountAccessor accountAccessor, boolean flag);

    void setSignInCallbacks(SignInCallbacks signInCallbacks);

    void startSignIn();

    void stopSignIn();
}
