package com.taotao.lockscreenshow.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.taotao.lockscreenshow.env.Env;
import com.taotao.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes the bitmap as a PNG named name into the app's picture folder and returns that
     * folder's path; null when it can't be written.
     */
    public static String saveImage(Context context, Bitmap bitmap, String name) {
        File dir = new File(Env.BASE_ROOT_PATH + "pictures");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
        return dir.getAbsolutePath();
    }
}
