/*
 * Callbacks a media source fires for buffering, info, preparation and completion.
 */
package com.lorneria.media.ifc;

public interface IMediaListener {
    void onBufferStart();

    void onBufferedPercent(int percent);

    void onBufferEnd();

    void onInfo();

    void onMediaPrepared();

    void onCompleted();
}
