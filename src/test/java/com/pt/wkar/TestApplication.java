/*
 * Sets up the app for Robolectric before every test. Native code is turned off in Fresco, and one
 * stub server answers the app's hosts through the JVM's HTTP proxy setting.
 */
package com.pt.wkar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Host adaptation for Robolectric: Fresco without native code, and the stub server answering the
 * app's hosts through the JVM's proxy setting.
 */
public class TestApplication extends FirstApplication {
    /**
     * Static, so it is started once per JVM and reused by each application object Robolectric
     * creates.
     */
    static StubServer server;

    @Override
    public void onCreate() {
        // Set before super.onCreate so that any native loading during that call goes through
        // SoLoader's test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // Replaces whatever pipeline super.onCreate set up with one that has native code disabled.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Called on every start, so a proxy setting changed by an earlier test is reset before the
        // next one.
        server.useAsProxy();
    }
}
