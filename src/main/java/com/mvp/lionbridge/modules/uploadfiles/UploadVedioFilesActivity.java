/*
 * The same upload screen with a video picker. A URL_select extra of 2 sends requests to
 * ConfigNew's used-car base URL; any other value, or none, keeps trueUrl.
 */
package com.mvp.lionbridge.modules.uploadfiles;

import com.lionbridge.helper.ConfigNew;

/**
 * 视频上传：请求路径由 URL_select 决定（2 为二手车服务地址）
 */
public class UploadVedioFilesActivity extends UploadFilesActivity {

    @Override
    protected String getBaseUrl() {
        return getIntent().getIntExtra("URL_select", 0) == 2 ? ConfigNew.SECOND_HAND_CAR_URL_BASE : super.getBaseUrl();
    }

    @Override
    protected String getMimeType() {
        return "video/*";
    }
}
