/*
 * Wraps a GLSurfaceView for the AR camera, forwarding recognised target names to the listener
 * given at construction and tying the EasyAR engine's pause and resume to the view's own.
 */
package com.pt.wkar;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.pt.wkar.event.ArEventListener;

import cn.easyar.Engine;

/**
 * EasyAR's camera view for the image mode. Its renderer runs only with an initialised engine; with
 * the licence refused it shows nothing and recognises nothing.
 */
public class GLView extends GLSurfaceView {
    private ArEventListener listener;

    public GLView(Context context, ArEventListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Called by the tracker when it finds an image target.
     */
    public void onTargetFound(String targetName) {
        // There is no null check here, so the constructor's listener must be non-null.
        listener.onRecognized(targetName);
    }

    // No renderer is set while the engine is refused, so GLSurfaceView's own thread does not exist.
    @Override
    public void onResume() {
        Engine.onResume();
    }

    @Override
    public void onPause() {
        Engine.onPause();
    }
}
