package cn.leancloud.chatkit.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored user and the registration steps that the launcher gate reads. */
@RunWith(RobolectricTestRunner.class)
public class StoredUserTest {

    @Test
    public void aesRoundTripKeepsTheUserJsonAndHidesIt() throws Exception {
        String json = "{\"token\":\"t-1\",\"status\":1,\"name\":\"小明\"}";
        String sealed = AESUtils.encrypt("YOUR_AES_KEY", json);
        assertFalse(sealed.contains("t-1"));
        assertTrue(sealed.matches("[0-9A-F]+"));
        assertEquals(json, AESUtils.decrypt("YOUR_AES_KEY", sealed));
    }

    @Test
    public void cleaningTheRegistrationForgetsEveryStep() {
        Context context = RuntimeEnvironment.getApplication();
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.username, "小明");
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.location, "北京");
        ShareRegisterUtils.setFloatValue(context, ShareRegisterUtils.height, 170f);
        assertEquals("北京", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.location));

        ShareRegisterUtils.cleanValue(context);

        assertEquals("", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.username));
        assertEquals("", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.location));
        assertEquals(0f, ShareRegisterUtils.getFloatValue(context, ShareRegisterUtils.height), 0f);
    }
}
