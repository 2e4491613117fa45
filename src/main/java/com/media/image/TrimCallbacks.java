/*
 * Single callback for memory-pressure notifications; implementers decide what to release.
 */
package com.media.image;

/**
 * Told when the system runs low on memory.
 */
public interface TrimCallbacks {
    void onLowMemory();
}
