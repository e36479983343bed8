/*
 * Checks that both SignIn APIs build a SignInClientImpl holding the options they were given. It
 * also checks that starting sign-in here reports SERVICE_MISSING to the failure listener. Finally
 * it checks that the options builder accepts one server client id and refuses null.
 */
package com.google.android.gms.signin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void apisBuildClientsWithTheirOptionsAndCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> failures = new ArrayList<>();
        // Records each failure code; the final assertion expects exactly one per startSignIn call,
        // in call order.
        GoogleApiClient.OnConnectionFailedListener listener = result -> failures.add(result.getErrorCode());
        // No options are passed here, and the client is expected to hold the DEFAULT_OPTIONS
        // instance itself.
        SignInClientImpl client = (SignInClientImpl) SignIn.API.getClientBuilder().buildClient(context, Looper.getMainLooper(), new ClientSettings(), null, null, listener);
        assertSame(SignInOptions.DEFAULT_OPTIONS, client.getSignInOptions());
        Bundle bundle = new Bundle();
        SignInClientImpl internal = (SignInClientImpl) SignIn.INTERNAL_API.getClientBuilder().buildClient(context, Looper.getMainLooper(), new ClientSettings(), SignIn.SignInBundleOptions.fromBundle(bundle), null, listener);
        // The internal client keeps the caller's Bundle instance, not a copy of it.
        assertSame(bundle, internal.getSignInOptionsBundle());
        client.startSignIn();
        internal.startSignIn();
        assertEquals(asList(ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_MISSING), failures);
    }

    @Test
    public void optionsTakeOneServerClientIdAndRefuseNull() {
        // Asking for both with the same id is allowed, and each flag set on the way, including
        // forcing a code for a refresh token, is expected true.
        SignInOptions options = new SignInOptions.SignInOptionsBuilder().requestIdToken("id").requestServerAuthCode("id", true).build();
        assertEquals(asList("id", true, true, true), asList(options.getServerClientId(), options.isIdTokenRequested(), options.isServerAuthRequested(), options.isForceCodeForRefreshToken()));
        SignInOptions.SignInOptionsBuilder builder = new SignInOptions.SignInOptionsBuilder().requestIdToken("id");
        // A second, different server client id after the first is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> builder.requestServerAuthCode("other", false));
        assertThrows(NullPointerException.class, () -> new SignInOptions.SignInOptionsBuilder().requestIdToken(null));
    }
}
