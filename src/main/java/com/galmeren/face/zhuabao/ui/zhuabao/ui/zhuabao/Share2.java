/*
 * Shares one file through the system chooser. A Builder collects the settings; its setters return
 * the builder for chaining, and build() wraps it in a Share2. Fields never set stay null.
 */
package com.galmeren.face.zhuabao.ui.zhuabao.ui.zhuabao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Share2 {
    /**
     * The builder itself is kept, so shareBySystem reads its values at call time.
     */
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    //    用系统的分享选择器分享文件
    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(builder.contentType);
        send.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
        // Lets the app picked in the chooser read the content Uri it receives; without this grant,
        // a FileProvider Uri would be refused to that app.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.activity.startActivity(Intent.createChooser(send, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
