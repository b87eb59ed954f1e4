package com.example.tripggroup.main;

import android.content.Intent;
import android.os.Looper;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTypesC1Test {
    @Test
    public void allTypes() throws Exception {
        stubs.server.StubServer server = stubs.server.StubServer.start(0);
        URLConfig.apiServer = server.url();
        JSONObject data = new JSONObject("{\"Id\":\"1001\",\"username\":\"zhangsan\",\"user_code\":\"E1001\",\"company_id\":\"C001\",\"hxz_no\":\"x\"}");
        SPUtils.putModel(RuntimeEnvironment.getApplication(), LoginModel.saveLogoUrlUserMsg(RuntimeEnvironment.getApplication(), data));
        StringBuilder out = new StringBuilder();
        for (int type : new int[]{1, 2, 3, 4, 22, 33, 18}) {
            ConfigTag.mAppType = type;
            try {
                ActivityController<HMMainActivity> c = Robolectric.buildActivity(HMMainActivity.class, new Intent()).setup();
                for (int i = 0; i < 20; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
                c.pause().stop().destroy();
                out.append(type).append(" ok\n");
            } catch (Throwable t) {
                java.io.StringWriter sw = new java.io.StringWriter();
                t.printStackTrace(new java.io.PrintWriter(sw));
                out.append(type).append(" FAIL ").append(sw.toString(), 0, Math.min(2500, sw.toString().length())).append("\n");
            }
        }
        ConfigTag.mAppType = 18;
        server.stop();
        System.out.println("C1TYPES\n" + out);
    }
}
