/*
 * Defines the Binder contract through which a client registers and unregisters power-change
 * listeners, and hands over or clears a switch callback. Callers get an instance from
 * Stub.asInterface. In the same process it returns the local object; across processes it wraps the
 * binder in Proxy. Proxy writes the interface token and any listener binder into a Parcel,
 * transacts with a numbered code, and reads back the outcome. On the serving side, Stub.onTransact
 * checks the token, rebuilds the listener with that listener type's own asInterface, and calls the
 * matching abstract method. If a remote transact returns false and a fallback was installed with
 * setDefaultImpl, Proxy forwards the call to that fallback instead.
 */
package com.lormetia.micha;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//充电动画
public interface IPowerManagerAidlInterface extends IInterface {
    //设置充电状态变化监听
    void addIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException;

    //取消监听
    void removeIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException;

    //设置 service 里 获取是否显示动画的 listener
    void setISwitchAidlInterface(ISwitchAidlInterface switchAidlInterface) throws RemoteException;

    /**
     * Takes no argument, so its transaction carries only the interface token.
     */
    void clearISwitchAidlInterface() throws RemoteException;

    /**
     * Server-side base class. A subclass implements the four methods, and the Binder object it
     * produces is what clients wrap with asInterface.
     */
    abstract class Stub extends Binder implements IPowerManagerAidlInterface {
        /**
         * Proxy writes this token and onTransact checks it with enforceInterface. Both sides must
         * hold the same string, or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.lormetia.micha.IPowerManagerAidlInterface";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Proxy and onTransact must
         * agree on them, or a call is dispatched to the wrong method.
         */
        static final int TRANSACTION_addIPowerChangeAidlInterface = 1;
        static final int TRANSACTION_removeIPowerChangeAidlInterface = 2;
        static final int TRANSACTION_setISwitchAidlInterface = 3;
        static final int TRANSACTION_clearISwitchAidlInterface = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it in-process
            // and asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A same-process Stub is returned as-is, so calls are direct
         * Java calls with no parceling.
         */
        public static IPowerManagerAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPowerManagerAidlInterface) {
                return (IPowerManagerAidlInterface) iin;
            }
            // Any binder without a matching local interface is treated as remote and wrapped. Each
            // call creates a new Proxy.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check, because such a request carries
                // no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addIPowerChangeAidlInterface: {
                    // The token is the first item in the parcel, so it must be consumed before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IPowerChangeAidlInterface _arg0;
                    // If the client sent null, readStrongBinder gives null, asInterface returns
                    // null, and the implementation receives a null listener.
                    _arg0 = IPowerChangeAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.addIPowerChangeAidlInterface(_arg0);
                    // Marks success for the Proxy's readException. If the call above throws, this
                    // line is skipped.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeIPowerChangeAidlInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    IPowerChangeAidlInterface _arg0;
                    // Across processes, each transaction builds a new wrapper over the listener
                    // binder. A remove therefore does not receive the same wrapper object that an
                    // earlier add received, only the same underlying binder.
                    _arg0 = IPowerChangeAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.removeIPowerChangeAidlInterface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setISwitchAidlInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    ISwitchAidlInterface _arg0;
                    _arg0 = ISwitchAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.setISwitchAidlInterface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearISwitchAidlInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearISwitchAidlInterface();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any other code is left to Binder.onTransact, which handles the system codes.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPowerManagerAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface. It returns the same token that each call writes.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void addIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException {
                // Both parcels come from a pool. The finally block recycles them on every exit,
                // including the early fallback return and any thrown exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder rather than skipped, which keeps
                    // the parcel layout fixed.
                    _data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    // Flag 0 makes this a two-way call, and the returned status tells whether the
                    // remote handled the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_addIPowerChangeAidlInterface, _data, _reply, 0);
                    // Falls back only when the remote did not handle the code and a fallback
                    // exists. Otherwise the code continues to readException.
                    if (!_status && IPowerManagerAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerManagerAidlInterface.Stub.getDefaultImpl().addIPowerChangeAidlInterface(listener);
                        return;
                    }
                    // Rethrows an exception that the server wrote into the reply. It returns
                    // normally after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeIPowerChangeAidlInterface, _data, _reply, 0);
                    if (!_status && IPowerManagerAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerManagerAidlInterface.Stub.getDefaultImpl().removeIPowerChangeAidlInterface(listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setISwitchAidlInterface(ISwitchAidlInterface switchAidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder((switchAidlInterface != null ? switchAidlInterface.asBinder() : null));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setISwitchAidlInterface, _data, _reply, 0);
                    if (!_status && IPowerManagerAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerManagerAidlInterface.Stub.getDefaultImpl().setISwitchAidlInterface(switchAidlInterface);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearISwitchAidlInterface() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the token is written, because this call has no arguments.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_clearISwitchAidlInterface, _data, _reply, 0);
                    if (!_status && IPowerManagerAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerManagerAidlInterface.Stub.getDefaultImpl().clearISwitchAidlInterface();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One static slot shared by every Proxy of this interface. It is written through
             * Stub.setDefaultImpl and read through getDefaultImpl.
             */
            public static IPowerManagerAidlInterface sDefaultImpl;
        }

        /**
         * Sets the fallback once. The first non-null impl returns true; a null impl or any later
         * call returns false and leaves the first one in place.
         */
        public static boolean setDefaultImpl(IPowerManagerAidlInterface impl) {
            if (IPowerManagerAidlInterface.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IPowerManagerAidlInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPowerManagerAidlInterface getDefaultImpl() {
            return IPowerManagerAidlInterface.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation in which every call does nothing. asBinder returns null, so it has no binder
     * to send.
     */
    class Default implements IPowerManagerAidlInterface {
        @Override
        public void addIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException {
        }

        @Override
        public void removeIPowerChangeAidlInterface(IPowerChangeAidlInterface listener) throws RemoteException {
        }

        @Override
        public void setISwitchAidlInterface(ISwitchAidlInterface switchAidlInterface) throws RemoteException {
        }

        @Override
        public void clearISwitchAidlInterface() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
