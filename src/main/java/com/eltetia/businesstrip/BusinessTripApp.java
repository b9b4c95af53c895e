/*
 * Sets up push delivery when the process starts, then begins the app's own update check; false
 * marks it as not started by the user.
 */
package com.eltetia.businesstrip;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.eltetia.businesstrip.alipush.AliPush;
import com.eltetia.businesstrip.alipush.service.AliPushMessageIntentService;
import com.eltetia.businesstrip.update.network.DownloadManager;

/**
 * 应用入口：初始化推送、注册消息接收Service、每日自动检查更新
 */
public class BusinessTripApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because AliPush calls fail with its init error until the SDK is
        // set up.
        PushServiceFactory.init(this);
        AliPush.setIntentService(AliPushMessageIntentService.class);
        new DownloadManager(this, false).checkDownload();
    }
}
