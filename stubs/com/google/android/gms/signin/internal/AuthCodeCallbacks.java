package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.binder.base.BaseProxy;
import com.google.android.gms.binder.base.BaseStub;

/**
 * Stand-in for Play services' AuthCodeCallbacks: the binder interface handed along with an auth
 * code or granted scopes. Its callers only pass it through binders, so it declares no calls.
 */
public interface AuthCodeCallbacks extends IInterface {
    abstract class AuthCodeCallbacksStub extends BaseStub implements AuthCodeCallbacks {
        private static final String DESCRIPTOR = "com.google.android.gms.signin.internal.IAuthCodeCallbacks";

        protected AuthCodeCallbacksStub() {
            super(DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a proxy to the other side. */
        public static AuthCodeCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AuthCodeCallbacks ? (AuthCodeCallbacks) local : new AuthCodeCallbacksProxy(binder);
        }
    }

    class AuthCodeCallbacksProxy extends BaseProxy implements AuthCodeCallbacks {
        AuthCodeCallbacksProxy(IBinder binder) {
            super(binder, AuthCodeCallbacksStub.DESCRIPTOR);
        }
    }
}
