// Small replacement for the RichText library: renders an HTML string into a TextView with
// android.text.Html (text, styles and links; images are not fetched).
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /**
     * The library keeps downloaded images in this folder; this stand-in loads no images, so
     * there is nothing to keep.
     */
    public static void initCacheDir(Context context) {
    }

    /** Whether images are resized to the view: there are no images here. */
    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_COMPACT));
        return this;
    }
}
