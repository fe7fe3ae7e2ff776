// Stand-in for the TV's audio service (com.fenmevik.tv.service.AudioService), served in-process to
// bindService by the host. AudioManager only holds its handle.
package com.fenmevik.tv.service;

public class AudioService extends IAudioRemoteService.Stub {
}
