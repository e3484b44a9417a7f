package com.a.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.a.sdk.SDKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKParamsTest {

    @Test
    public void settingsComeFromThePackagesAssetAndTheFirstAppIdIsKept() {
        SDKApplication.getInstance().mApplication = RuntimeEnvironment.getApplication();
        SDKParams params = SDKParams.getInstance();

        assertEquals("http://127.0.0.1:18080/", params.getServerUrl());
        assertEquals(1, params.getPackageType());
        assertTrue(params.getGoogleIsShowLogin());

        String first = params.getAppId();
        params.setAppid("2002");
        try {
            assertEquals("2002", params.getAppId());
            assertEquals(first, params.getOldAppId());
        } finally {
            params.setAppid(first);
        }
    }
}
