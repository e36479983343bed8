/*
 * Tests the parcel handling and callbacks of the sign-in internals. AuthAccountResult and
 * CheckServerAuthResult must survive a parcel round trip. The creator must skip a field it does
 * not know and refuse a parcel that is not an object header. The callback proxies must forward
 * each call through a binder to a stub that records it, with the arguments intact and in call
 * order.
 */
package com.google.android.gms.signin.internal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInInternalTest {
    @Test
    public void resultsRoundTripThroughTheirCreators() {
        HashSet<Scope> scopes = new HashSet<>(asList(new Scope("email"), new Scope("profile")));
        Parcel parcel = Parcel.obtain();
        // Both objects go into one parcel back to back; reading them back in the same order works
        // only if each creator consumes exactly its own object.
        new AuthAccountResult(7, new Intent("fix")).writeToParcel(parcel, 0);
        new CheckServerAuthResult(true, scopes).writeToParcel(parcel, 0);
        // Rewinds to the first object before either creator reads.
        parcel.setDataPosition(0);
        AuthAccountResult auth = AuthAccountResult.CREATOR.createFromParcel(parcel);
        CheckServerAuthResult check = CheckServerAuthResult.CREATOR.createFromParcel(parcel);
        // The intent's action survives the trip, so the resolution intent itself is written and
        // read.
        assertEquals(asList(7, "fix"), asList(auth.getConnectionResultCode(), auth.getRawAuthResolutionIntent().getAction()));
        assertTrue(check.isServerAuthRequired());
        assertEquals(scopes, check.getScopes());
    }

    @Test
    public void creatorsSkipUnknownFieldsAndRefuseABadHeader() {
        Parcel parcel = Parcel.obtain();
        // Returns the position to be patched with the object's size when finishObjectHeader is
        // called.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 is unknown to AuthAccountResult; the creator is expected to skip it by its
        // recorded size and still read field 2.
        SafeParcelWriter.writeString(parcel, 9, "a newer writer's field", false);
        SafeParcelWriter.writeInt(parcel, 2, 5);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        // Field 2 is read as the connection result code, so 5 comes back.
        assertEquals(5, AuthAccountResult.CREATOR.createFromParcel(parcel).getConnectionResultCode());
        Parcel bad = Parcel.obtain();
        // Two plain ints that do not form an object header the creator accepts.
        bad.writeInt(3);
        bad.writeInt(0);
        bad.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> CheckServerAuthResult.CREATOR.createFromParcel(bad));
    }

    @Test
    public void proxiesReachTheStubsThroughTheBinder() throws Exception {
        List<String> calls = new ArrayList<>();
        // Calls on the proxy go through its binder to the adapter stub, which unparcels the
        // arguments and calls the matching method below, so each recorded string shows what
        // arrived on the other side.
        SignInCallbacks signIn = new SignInCallbacks.SignInCallbacksStub.SignInCallbacksProxy(new SignInCallbacksAdapter() {
            @Override
            public void onResolveAccountResult(ConnectionResult connectionResult, AuthAccountResult result) {
                calls.add("resolve " + connectionResult.getErrorCode() + " " + result.getConnectionResultCode());
            }

            @Override
            public void onStatusResult(Status status) {
                calls.add("status " + status.getStatusCode());
            }

            @Override
            public void onDisconnectResult(Status status) {
                calls.add("disconnect " + status.getStatusCode());
            }

            @Override
            public void onSignInResult(Status status, GoogleSignInAccount account) {
                // Only whether an account arrived is recorded.
                calls.add("signIn " + status.getStatusCode() + " " + (account != null));
            }

            @Override
            public void onRevokeAccess(RevokeAccessResponse response) {
                // Expected "false": the null response passed below arrives as null.
                calls.add("revoke " + (response != null));
            }
        });
        signIn.onResolveAccountResult(new ConnectionResult(2), new AuthAccountResult(3, null));
        signIn.onStatusResult(new Status(4));
        signIn.onDisconnectResult(new Status(6));
        signIn.onSignInResult(new Status(7), new GoogleSignInAccount());
        signIn.onRevokeAccess(null);
        // An empty stub used only as an identity token; "true" in the expected strings means this
        // very instance, not a proxy of it, reaches the callbacks.
        AuthCodeCallbacks codeCallbacks = new AuthCodeCallbacks.AuthCodeCallbacksStub() {
        };
        OfflineAccessCallbacks offline = new OfflineAccessCallbacks.OfflineAccessCallbacksStub.OfflineAccessCallbacksProxy(new OfflineAccessCallbacks.OfflineAccessCallbacksStub() {
            @Override
            public void onAuthCode(String accountName, String authCode, AuthCodeCallbacks callbacks) {
                calls.add(accountName + " code " + authCode + " " + (callbacks == codeCallbacks));
            }

            @Override
            public void onScopesGranted(String accountName, List<Scope> scopes, AuthCodeCallbacks callbacks) {
                // The expected text "[email]" relies on Scope's toString giving its name.
                calls.add(accountName + " scopes " + scopes + " " + (callbacks == codeCallbacks));
            }
        });
        offline.onAuthCode("me", "c0de", codeCallbacks);
        offline.onScopesGranted("me", asList(new Scope("email")), codeCallbacks);
        // One entry per proxy call in the order made, with each argument value carried through.
        assertEquals(asList("resolve 2 3", "status 4", "disconnect 6", "signIn 7 true", "revoke false", "me code c0de true", "me scopes [email] true"), calls);
    }
}
