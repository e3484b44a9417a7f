/*
 * Drives UserLoginManager's saved-account list through saveUser, getAllUser, getLastUser, findUser
 * and deleteUser on a Robolectric application. Three saves of two uids leave two entries. The
 * re-saved one moves last, keeps its first register type and takes the new password. The stored
 * preference string is checked not to hold a username in plain text, and deleting the last user
 * leaves the other one last.
 */
package com.a.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.a.sdk.SDKApplication;
import com.a.sdk.bean.User;
import com.a.sdk.utils.EnDeHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginManagerTest {

    /**
     * The password is stored as EnDeHelp.dbPassEn gives it, so the test decodes with dbPassDe
     * before comparing plain text.
     */
    private static User user(String uid, String name, String pass, int regiterType) {
        User user = new User();
        user.setUid(uid);
        user.setUsername(name);
        user.setPasswd(EnDeHelp.dbPassEn(pass));
        user.setRegiterType(regiterType);
        return user;
    }

    @Test
    public void savedAccountsAreStoredEncodedFoundMovedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's application singleton is given Robolectric's application before any manager
        // call.
        SDKApplication.getInstance().mApplication = app;
        UserLoginManager manager = UserLoginManager.getInstance();

        manager.saveUser(app, user("u1", "alice", "pw-alice", 2));
        manager.saveUser(app, user("u2", "bob", "pw-bob", 1));
        // saved again after a login: moves to the end and keeps its register type
        manager.saveUser(app, user("u1", "alice", "pw-alice2", 0));

        assertEquals(2, manager.getAllUser(app).size());
        User last = manager.getLastUser(app);
        assertEquals("u1", last.getUid());
        // The result is 2, not 0: the third save's register type is not taken for a uid already
        // saved.
        assertEquals(2, last.getRegiterType());
        assertEquals("pw-alice2", EnDeHelp.dbPassDe(last.getPasswd()));
        assertEquals("bob", manager.findUser(app, "u2").getUsername());
        // Both the preferences file name and its key are the package name without dots; for
        // example, com.example.app gives comexampleapp.
        String name = app.getPackageName().replace(".", "");
        assertFalse(app.getSharedPreferences(name, 0).getString(name, "").contains("alice"));

        // last still holds u1, so deleting it leaves u2 as the last saved user.
        manager.deleteUser(app, last);
        assertNull(manager.findUser(app, "u1"));
        assertEquals("u2", manager.getLastUser(app).getUid());
    }
}
