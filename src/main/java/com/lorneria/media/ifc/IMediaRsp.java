/*
 * Callbacks reporting buffer progress as a float, playing state and stop.
 */
package com.lorneria.media.ifc;

public interface IMediaRsp {
    void onBuffer(float progress);

    void isPlayingRsp();

    void onStoped();
}
