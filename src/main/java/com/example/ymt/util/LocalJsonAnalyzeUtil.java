package com.example.ymt.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files shipped in assets/.
 */
public class LocalJsonAnalyzeUtil {

    /**
     * Parses assets/fileName into clazz with Gson. Returns null when the file cannot be read.
     */
    public static <T> T JsonToObject(Context context, String fileName, Class<T> clazz) {
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, clazz);
        } catch (IOException e) {
            Log.e("LocalJsonAnalyzeUtil", "cannot read " + fileName, e);
            return null;
        }
    }
}
