// Stand-in for IAudioRemoteService, a binder interface of the TV's system services (not of this
// library): the audio service (only held by AudioManager).
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAudioRemoteService extends IInterface {
    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IAudioRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAudioRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAudioRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IAudioRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
