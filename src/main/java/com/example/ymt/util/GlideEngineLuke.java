package com.example.ymt.util;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image loader handed to the photo picker (one shared instance). The picker in use draws its
 * own thumbnails and asks the engine for nothing.
 */
public class GlideEngineLuke implements ImageEngine {

    private static final GlideEngineLuke instance = new GlideEngineLuke();

    private GlideEngineLuke() {
    }

    public static GlideEngineLuke createGlideEngine() {
        return instance;
    }
}
