/*
 * Exposes a single remote call, getName, over Binder: a concrete subclass of Stub supplies
 * getName, and Stub decodes each incoming transaction, checks the interface token, calls getName
 * and writes the string into the reply parcel.
 */
package com.fenbefen.xingxing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MyAidlInterface extends IInterface {
    String getName() throws RemoteException;

    abstract class Stub extends Binder implements MyAidlInterface {
        // 接口的唯一标示（这实际上就是Binder的唯一标示）
        private static final String DESCRIPTOR = "com.fenbefen.xingxing.IMyAidlInterface";
        // onTransact函数中的操作码，表示调用服务中的getName方法
        static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under the descriptor, so a same-process lookup by that
            // descriptor returns it directly.
            attachInterface(this, DESCRIPTOR);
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
                case TRANSACTION_getName: {
                    // Rejects the call unless the caller wrote the same descriptor token first;
                    // the reply then needs the no-exception marker before the string.
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
