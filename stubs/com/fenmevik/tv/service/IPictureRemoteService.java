// Stand-in for IPictureRemoteService, a binder interface of the TV's system services (not of this
// library): the picture service (only held by PictureManager).
package com.fenmevik.tv.service;

import android.os.IInterface;

public interface IPictureRemoteService extends IInterface {
}
