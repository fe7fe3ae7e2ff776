// Stand-in for IDtvRemoteService, a binder interface of the TV's system services (not of this
// library): the DTV service (only held by FactoryManager).
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDtvRemoteService extends IInterface {
    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IDtvRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IDtvRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDtvRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IDtvRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
