package com.galmeren.face.zhuabao;

import android.app.Application;

public class GalmerenApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
