/*
 * Single callback signalling that a drawing surface has been created.
 */
package com.lorneria.media.ifc;

public interface ISurfaceRsp {
    void onSurfaceCreate();
}
