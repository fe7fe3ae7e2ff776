// Stand-in for IDtvRemoteService, a binder interface of the TV's system services (not of this
// library): the DTV service (only held by FactoryManager).
package com.fenmevik.tv.service;

import android.os.IInterface;

public interface IDtvRemoteService extends IInterface {
}
