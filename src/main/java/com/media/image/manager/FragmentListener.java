package com.media.image.manager;

/**
 * The listener type a ManagerFragment hands out.
 */
public interface FragmentListener {
}
