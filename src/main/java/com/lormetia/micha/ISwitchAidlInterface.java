/*
 * Defines a two-query Binder contract, isScreenOpen and isPowerShowOpen, each returning a boolean.
 * The power manager's setISwitchAidlInterface accepts an object of this type. It uses the same
 * Stub/Proxy pairing as the power manager interface. Proxy writes the token and transacts with
 * code 1 or 2, then decodes an int reply as a boolean. Stub.onTransact runs the implementation and
 * writes that boolean back as 1 or 0. Default answers false to both queries.
 */
package com.lormetia.micha;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//是否显示动画
public interface ISwitchAidlInterface extends IInterface {
    /**
     * Both queries take no arguments and block the caller until the implementing side answers.
     */
    boolean isScreenOpen() throws RemoteException;

    boolean isPowerShowOpen() throws RemoteException;

    abstract class Stub extends Binder implements ISwitchAidlInterface {
        /**
         * Both sides must use this token. enforceInterface rejects requests whose token differs.
         */
        private static final String DESCRIPTOR = "com.lormetia.micha.ISwitchAidlInterface";
        /**
         * Each Proxy method and its onTransact case must share a code; swapping them would return
         * one flag's value for the other query.
         */
        static final int TRANSACTION_isScreenOpen = 1;
        static final int TRANSACTION_isPowerShowOpen = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object in-process, or a new Proxy for a remote
         * binder.
         */
        public static ISwitchAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISwitchAidlInterface) {
                return (ISwitchAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query directly, with no token to check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isScreenOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is computed before writeNoException. If the call throws, nothing
                    // is written for the result.
                    boolean _result = this.isScreenOpen();
                    reply.writeNoException();
                    // Parcels carry the boolean as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isPowerShowOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPowerShowOpen();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side wrapper that blocks on mRemote for each query.
         */
        private static class Proxy implements ISwitchAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public boolean isScreenOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Assigned only after a successful reply. The fallback path returns early, so the
                // parcels are still recycled by the finally block.
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isScreenOpen, _data, _reply, 0);
                    // Used only when the remote does not handle the code and a fallback is
                    // installed. Otherwise the reply is read.
                    if (!_status && ISwitchAidlInterface.Stub.getDefaultImpl() != null) {
                        return ISwitchAidlInterface.Stub.getDefaultImpl().isScreenOpen();
                    }
                    _reply.readException();
                    // Any nonzero int counts as true: 1 gives true and 0 gives false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPowerShowOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isPowerShowOpen, _data, _reply, 0);
                    if (!_status && ISwitchAidlInterface.Stub.getDefaultImpl() != null) {
                        return ISwitchAidlInterface.Stub.getDefaultImpl().isPowerShowOpen();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * A single fallback shared by all Proxy instances of this interface.
             */
            public static ISwitchAidlInterface sDefaultImpl;
        }

        /**
         * Only the first non-null impl is stored and returns true. Later calls return false.
         */
        public static boolean setDefaultImpl(ISwitchAidlInterface impl) {
            if (ISwitchAidlInterface.Stub.Proxy.sDefaultImpl == null && impl != null) {
                ISwitchAidlInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISwitchAidlInterface getDefaultImpl() {
            return ISwitchAidlInterface.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Reports both switches as off, and asBinder is null.
     */
    class Default implements ISwitchAidlInterface {
        @Override
        public boolean isScreenOpen() throws RemoteException {
            return false;
        }

        @Override
        public boolean isPowerShowOpen() throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
