// Small replacement for the PictureSelector library: the image loader the app hands to the
// picker. The system picker used here draws its own thumbnails, so it asks the engine for nothing.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
