/*
 * Stand-in for the DraggablePanel library (com.github.pedrovgs, the app's fork), written for this
 * app from its callers: the callbacks a DraggablePanel sends when its top view settles.
 */
package com.github.pedrovgs;

public interface DraggableListener {

    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
