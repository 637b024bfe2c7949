/*
 * Initializes Sugar ORM when the process starts, before any record is saved or read.
 */
package com.galmeren.face.zhuabao;

import android.app.Application;

import com.orm.SugarContext;

public class GalmerenApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
    }
}
