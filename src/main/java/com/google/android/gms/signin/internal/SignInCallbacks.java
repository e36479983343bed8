/*
 * Defines a Binder interface through which a sign-in service reports results. There are five
 * calls, each with its own transaction code: resolve-account 3, status 4, disconnect 6, sign-in 7
 * and revoke-access 8. asInterface returns a local implementation when one exists, and otherwise a
 * proxy. The proxy writes the interface token and then each Parcelable argument with Codec.
 * SignInCallbacksStub.dispatchTransaction reads the arguments back with the matching CREATORs, in
 * the same order, and calls the method. Changing a code, an argument order or the descriptor on
 * one side alone breaks the pairing.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.binder.base.BaseProxy;
import com.google.android.gms.binder.base.BaseStub;
import com.google.android.gms.binder.base.Codec;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {

    public static abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {

        /**
         * Marshals each call into a Parcel and sends it through the wrapped binder.
         */
        public static class SignInCallbacksProxy extends BaseProxy implements SignInCallbacks {
            SignInCallbacksProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.signin.internal.ISignInCallbacks");
            }

            @Override
            public void onDisconnectResult(Status status) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codec.writeParcelable(data, status);
                // Code 6 pairs with the stub's case 6, which reads one Status.
                transactAndReadExceptionReturnVoid(6, data);
            }

            @Override
            public void onResolveAccountResult(ConnectionResult connectionResult, AuthAccountResult resolveAccountResponse) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codec.writeParcelable(data, connectionResult);
                // The connection result goes first and the account result second, the same order
                // the stub reads them for code 3.
                Codec.writeParcelable(data, resolveAccountResponse);
                transactAndReadExceptionReturnVoid(3, data);
            }

            @Override
            public void onRevokeAccess(RevokeAccessResponse revokeAccessResponse) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codec.writeParcelable(data, revokeAccessResponse);
                // Code 8 pairs with case 8, which reads the argument with
                // RevokeAccessResponse.CREATOR.
                transactAndReadExceptionReturnVoid(8, data);
            }

            @Override
            public void onSignInResult(Status status, GoogleSignInAccount account) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codec.writeParcelable(data, status);
                // The status precedes the account, matching the two reads in case 7.
                Codec.writeParcelable(data, account);
                transactAndReadExceptionReturnVoid(7, data);
            }

            @Override
            public void onStatusResult(Status status) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                Codec.writeParcelable(data, status);
                // Code 4 pairs with case 4, which reads one Status.
                transactAndReadExceptionReturnVoid(4, data);
            }
        }

        public SignInCallbacksStub() {
            super("com.google.android.gms.signin.internal.ISignInCallbacks");
        }

        public static SignInCallbacks asInterface(IBinder iBinder) {
            if (iBinder == null) {
                // A null binder gives null instead of a proxy.
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
            // Same-process callers get the implementation itself, so no parcel is built.
            return queryLocalInterface instanceof SignInCallbacks ? (SignInCallbacks) queryLocalInterface : new SignInCallbacksProxy(iBinder);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 3:
                    // Each argument is rebuilt with the CREATOR of its declared type, in the order
                    // the proxy wrote it.
                    onResolveAccountResult(Codec.createParcelable(data, ConnectionResult.CREATOR), Codec.createParcelable(data, AuthAccountResult.CREATOR));
                    break;
                case 4:
                    onStatusResult(Codec.createParcelable(data, Status.CREATOR));
                    break;
                case 6:
                    onDisconnectResult(Codec.createParcelable(data, Status.CREATOR));
                    break;
                case 7:
                    onSignInResult(Codec.createParcelable(data, Status.CREATOR), Codec.createParcelable(data, GoogleSignInAccount.CREATOR));
                    break;
                case 8:
                    onRevokeAccess(Codec.createParcelable(data, RevokeAccessResponse.CREATOR));
                    break;
                default:
                    // Codes 5, 1, 2 and any others not listed return false and leave the reply
                    // empty.
                    return false;
            }
            // Written only after a handled call, so the proxy's read-exception step sees no
            // exception.
            reply.writeNoException();
            return true;
        }
    }

    void onDisconnectResult(Status status) throws RemoteException;

    void onResolveAccountResult(ConnectionResult connectionResult, AuthAccountResult authAccountResult) throws RemoteException;

    void onRevokeAccess(RevokeAccessResponse response) throws RemoteException;

    void onSignInResult(Status status, GoogleSignInAccount googleSignInAccount) throws RemoteException;

    void onStatusResult(Status status) throws RemoteException;
}
