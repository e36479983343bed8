/*
 * Defines a Binder interface for offline-access callbacks with two calls, onScopesGranted and
 * onAuthCode. Each call carries an account name and an AuthCodeCallbacks binder. asInterface
 * returns the local object when the binder belongs to this process, and otherwise wraps the binder
 * in a proxy. The proxy writes the interface token and arguments into a Parcel and transacts with
 * code 2 or 3. The stub's dispatchTransaction reads the arguments back in the same order and calls
 * the matching method. The descriptor string and the codes must match on both sides.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.binder.base.BaseProxy;
import com.google.android.gms.binder.base.BaseStub;
import com.google.android.gms.binder.base.Codec;
import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface OfflineAccessCallbacks extends IInterface {

    public static abstract class OfflineAccessCallbacksStub extends BaseStub implements OfflineAccessCallbacks {

        public static class OfflineAccessCallbacksProxy extends BaseProxy implements OfflineAccessCallbacks {
            OfflineAccessCallbacksProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
            }

            @Override
            public void onAuthCode(String accountName, String authCode, AuthCodeCallbacks callbacks) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(accountName);
                data.writeString(authCode);
                Codec.writeStrongInterface(data, callbacks);
                // Code 3 must match the stub's case 3, which reads two strings and then a binder.
                transactAndReadExceptionReturnVoid(3, data);
            }

            @Override
            public void onScopesGranted(String accountName, List<Scope> scopes, AuthCodeCallbacks callbacks) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeString(accountName);
                // Written as a typed list, which pairs with createTypedArrayList(Scope.CREATOR) on
                // the receiving side.
                data.writeTypedList(scopes);
                Codec.writeStrongInterface(data, callbacks);
                transactAndReadExceptionReturnVoid(2, data);
            }
        }

        public OfflineAccessCallbacksStub() {
            super("com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
        }

        public static OfflineAccessCallbacks asInterface(IBinder iBinder) {
            // A null binder gives null instead of a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
            // A same-process implementation is called directly, without marshalling.
            return queryLocalInterface instanceof OfflineAccessCallbacks ? (OfflineAccessCallbacks) queryLocalInterface : new OfflineAccessCallbacksProxy(iBinder);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 2:
                    // Arguments are read in the order the proxy wrote them: name, scope list, then
                    // callbacks binder.
                    onScopesGranted(data.readString(), data.createTypedArrayList(Scope.CREATOR), AuthCodeCallbacks.AuthCodeCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 3:
                    onAuthCode(data.readString(), data.readString(), AuthCodeCallbacks.AuthCodeCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    // Codes other than 2 and 3 return false and write nothing to the reply.
                    return false;
            }
            // Written only after a handled call, so the proxy's read-exception step finds no
            // exception.
            reply.writeNoException();
            return true;
        }
    }

    void onAuthCode(String accountName, String authCode, AuthCodeCallbacks authCodeCallbacks) throws RemoteException;

    void onScopesGranted(String accountName, List<Scope> scopes, AuthCodeCallbacks authCodeCallbacks) throws RemoteException;
}
