/*
 * Defines a Binder callback for charging updates in the usual AIDL shape. A caller holding an
 * IBinder gets an implementation from Stub.asInterface. That is the object itself when the binder
 * lives in this process, otherwise a Proxy. Proxy writes the interface token and arguments into a
 * Parcel and sends them under a transaction code. Stub.onTransact on the receiving side checks the
 * token, reads the arguments back in the same order and calls the matching method. Codes and
 * argument order must match on both sides. Default is a no-op implementation that can serve as the
 * fallback Proxy uses when a code is not handled remotely.
 */
package com.lormetia.micha;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//充电状态变化监听
public interface IPowerChangeAidlInterface extends IInterface {
    //充满还需的总时间（小时）和当前电量比例
    void onPowerChange(double time, float batteryPct) throws RemoteException;

    //充电器接入或断开
    void onConnectChange(boolean powerConnected) throws RemoteException;

    abstract class Stub extends Binder implements IPowerChangeAidlInterface {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both sides must use the same string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.lormetia.micha.IPowerChangeAidlInterface";
        /**
         * Sent by Proxy and switched on in onTransact; changing a code on one side only sends
         * calls to the wrong method.
         */
        static final int TRANSACTION_onPowerChange = 1;
        static final int TRANSACTION_onConnectChange = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface finds
            // it and in-process callers skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPowerChangeAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so calls go straight to
            // the object with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPowerChangeAidlInterface) {
                return (IPowerChangeAidlInterface) iin;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPowerChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mirror the writes in Proxy.onPowerChange: the double first, then the
                    // float.
                    double _arg0 = data.readDouble();
                    float _arg1 = data.readFloat();
                    this.onPowerChange(_arg0, _arg1);
                    // Marks the reply as successful; readException in Proxy reads this marker.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConnectChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any non-zero value reads as true,
                    // matching the 1 or 0 that Proxy writes.
                    boolean _arg0 = (0 != data.readInt());
                    this.onConnectChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes get Binder's default handling, which reports them as not
                    // handled, so transact in Proxy returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPowerChangeAidlInterface {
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
            public void onPowerChange(double time, float batteryPct) throws RemoteException {
                // Both parcels come from a pool and go back through recycle in the finally block,
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeDouble(time);
                    _data.writeFloat(batteryPct);
                    // Flag 0 makes this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPowerChange, _data, _reply, 0);
                    // A false status means the remote side did not handle the code; if a default
                    // implementation is set, the call is repeated on it locally and no reply is
                    // read.
                    if (!_status && IPowerChangeAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerChangeAidlInterface.Stub.getDefaultImpl().onPowerChange(time, batteryPct);
                        return;
                    }
                    // Rethrows on this side an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnectChange(boolean powerConnected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(((powerConnected) ? 1 : 0));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onConnectChange, _data, _reply, 0);
                    if (!_status && IPowerChangeAidlInterface.Stub.getDefaultImpl() != null) {
                        IPowerChangeAidlInterface.Stub.getDefaultImpl().onConnectChange(powerConnected);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Fallback for both Proxy methods, set at most once through setDefaultImpl.
             */
            public static IPowerChangeAidlInterface sDefaultImpl;
        }

        public static boolean setDefaultImpl(IPowerChangeAidlInterface impl) {
            // Only the first non-null implementation is kept; null or any later call returns false
            // and leaves the field unchanged.
            if (IPowerChangeAidlInterface.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IPowerChangeAidlInterface.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPowerChangeAidlInterface getDefaultImpl() {
            return IPowerChangeAidlInterface.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * asBinder returns null because no Binder backs this object, so it only fits local use such as
     * the default implementation.
     */
    class Default implements IPowerChangeAidlInterface {
        @Override
        public void onPowerChange(double time, float batteryPct) throws RemoteException {
        }

        @Override
        public void onConnectChange(boolean powerConnected) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
