// Stand-in for the TV's DTV service (com.fenmevik.tv.service.DtvService), served in-process to
// bindService by the host. FactoryManager only holds its handle.
package com.fenmevik.tv.service;

public class DtvService extends IDtvRemoteService.Stub {
}
