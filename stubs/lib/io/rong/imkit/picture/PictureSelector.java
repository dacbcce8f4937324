// Stand-in for RongCloud IMKit's bundled PictureSelector: reads the picks returned by the served PictureSelector library.
package io.rong.imkit.picture;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;

public class PictureSelector {
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        for (com.luck.picture.lib.entity.LocalMedia m : com.luck.picture.lib.PictureSelector.obtainMultipleResult(data)) {
            result.add(new LocalMedia(m.getPath(), m.getMimeType(), m.getDuration(), m.isOriginal()));
        }
        return result;
    }
}
