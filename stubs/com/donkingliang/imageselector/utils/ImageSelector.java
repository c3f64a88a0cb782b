/*
 * Stand-in for the ImageSelector picker library, which no registry serves. start() asks Android to
 * take a picture (camera, b(true)) or to pick one from the album for the request; the picker answers
 * the request with the string list extra "select_result" holding the picture's path.
 * The options a, c, d and e are taken and have no effect here.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public final class ImageSelector {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean onlyTakePhoto;

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        /**
         * This start fires the platform's camera or pick intent directly, unlike the library,
         * which opens its own selector screen and returns the select_result list from it.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = onlyTakePhoto ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
