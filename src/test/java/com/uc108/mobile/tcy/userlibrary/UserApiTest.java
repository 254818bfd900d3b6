/*
 * Exercises the account store behind UserApi and UserUtils, which persists users to a usl file. A
 * single test empties the store, saves and resaves users, then reads the list and the last user.
 * It checks that the file holds no plain names or passwords. It then deletes a user and restores
 * it by integrating a copy of the file taken beforehand. The copy must be made before the delete,
 * or the merge could not bring the user back.
 */
package com.uc108.mobile.tcy.userlibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    /**
     * Lists names in the order the store returns them, e.g. [bob, 张三].
     */
    private static String names(List<UserInfo> users) {
        List<String> names = new ArrayList<>();
        for (UserInfo user : users) {
            names.add(user.getName());
        }
        return names.toString();
    }

    @Test
    public void usersAreSavedListedMadeLastAndDeletedThroughTheNativeLibrary() throws Exception {
        // Deletes every stored user so the test starts from an empty store, which then has no last
        // user.
        for (UserInfo user : UserApi.getUserInfos()) {
            UserApi.deleteUser(user.getName());
        }
        assertNull(UserApi.getLastUserInfo());

        UserApi.saveUserInfo(new UserInfo("张三", "pw-a", 5, true, "13800000000", true));
        UserApi.saveUserInfo(new UserInfo("bob", "pw-b", 6, false, "", false));
        // The most recently saved user comes first in the list.
        assertEquals("[bob, 张三]", names(UserApi.getUserInfos()));
        // Saving the same name again replaces its password instead of adding a second entry, and
        // makes it the last user.
        UserApi.saveUserInfo(new UserInfo("张三", "pw-a2", 5, true, "13800000000", true));
        UserInfo last = UserApi.getLastUserInfo();
        assertEquals("张三 pw-a2 5 true 13800000000 true", last.getName() + " " + last.getPassword() + " "
                + last.getUserId() + " " + last.getRemember() + " " + last.getPhoneNum() + " " + last.isTcyAccount());
        // getUserInfoList leaves out the named user.
        assertEquals("[bob]", names(UserUtils.getUserInfoList("张三")));

        File usl = new File(UserUtils.getPackageUslPath());
        String stored = new String(Files.readAllBytes(usl.toPath()), "UTF-8");
        assertFalse(stored.contains("pw-a2") || stored.contains("bob"));
        // Names are stored in the encrypted form that encryptString produces, which differs from
        // the plain name.
        assertEquals(UserUtils.encryptString("bob"), UserUtils.getEncryptedUserName("bob"));
        assertNotEquals("bob", UserUtils.encryptString("bob"));

        File copy = new File(usl.getParent(), "copy.usl");
        Files.copy(usl.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        UserApi.deleteUser("bob");
        assertEquals("[张三]", names(UserApi.getUserInfos()));
        // Merging the earlier copy brings bob back after the existing user, along with its
        // password.
        UserUtils.integrateAccounts(copy.getAbsolutePath());
        assertEquals("[张三, bob]", names(UserApi.getUserInfos()));
        assertEquals("pw-b", UserApi.getUserInfos().get(1).getPassword());
    }
}
