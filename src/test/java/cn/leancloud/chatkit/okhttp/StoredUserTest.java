/*
 * Checks the stored session and the registration steps. The first test stores a token, a login
 * entity and user info, then nulls the static caches to act as a restart. It expects the getters
 * to rebuild everything from SharedPreferences, while neither the token nor the phone appears in
 * plain text in either preferences file. The second test stores registration values, calls
 * cleanValue and expects the defaults back.
 */
package cn.leancloud.chatkit.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored session and user, and the registration steps that the launcher gate reads. */
@RunWith(RobolectricTestRunner.class)
public class StoredUserTest {

    @Test
    public void theSessionAndTheUserSurviveARestartEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        LoginEntity entity = new LoginEntity();
        entity.setToken("token-7f3a");
        entity.setId("5f3a1c2b9d4e6f7a8b9c0d01");
        entity.setStatus(1);
        LoginShared.login(context, "token-7f3a");
        // login stores the token, and saveLoginShared stores the entity with its id and status.
        LoginShared.saveLoginShared(context, entity);
        UserInfo user = new UserInfo();
        user.setNickname("林小鹿");
        user.setPhone("13800000001");
        UserShared.saveUserInfo(context, user);

        // A restart leaves only what was stored.
        LoginShared.loginEntity = null;
        // With the statics cleared, the getters below can only answer from storage.
        LoginShared.accessToken = null;
        LoginShared.isLogin = false;
        UserShared.userInfo = null;

        assertTrue(LoginShared.isLogin(context));
        assertEquals("token-7f3a", LoginShared.getAccessToken(context));
        assertEquals("5f3a1c2b9d4e6f7a8b9c0d01", LoginShared.getLoginShared(context).getId());
        assertEquals(1, LoginShared.getLoginShared(context).getStatus());
        assertEquals("林小鹿", UserShared.getUserInfo(context).getNickname());
        // Both preference files are checked, named by their TAG constants.
        for (String file : new String[]{LoginShared.TAG, UserShared.TAG}) {
            // getAll().toString() renders every key and value, so a plain-text token or phone in
            // any entry would fail the checks.
            String stored = context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().toString();
            assertFalse(stored.contains("token-7f3a"));
            assertFalse(stored.contains("13800000001"));
        }
    }

    @Test
    public void cleaningTheRegistrationForgetsEveryStep() {
        Context context = RuntimeEnvironment.getApplication();
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.username, "小明");
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.location, "北京");
        // A float step is stored alongside the string steps, so cleaning is checked for both
        // kinds.
        ShareRegisterUtils.setFloatValue(context, ShareRegisterUtils.height, 170f);
        assertEquals("北京", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.location));

        ShareRegisterUtils.cleanValue(context);

        // After cleaning, string steps read back as "" and the float step as 0f.
        assertEquals("", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.username));
        assertEquals("", ShareRegisterUtils.getStringValue(context, ShareRegisterUtils.location));
        assertEquals(0f, ShareRegisterUtils.getFloatValue(context, ShareRegisterUtils.height), 0f);
    }
}
