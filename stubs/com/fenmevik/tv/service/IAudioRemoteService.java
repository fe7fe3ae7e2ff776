// Stand-in for IAudioRemoteService, a binder interface of the TV's system services (not of this
// library): the audio service (only held by AudioManager).
package com.fenmevik.tv.service;

import android.os.IInterface;

public interface IAudioRemoteService extends IInterface {
}
