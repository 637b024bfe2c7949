/*
 * Checks that UserIDModelAPIs stores names under either a string or a float array id, lists them
 * in save order, looks one up by array contents and deletes by name.
 */
package com.galmeren.face.zhuabao.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserIDModelAPIsTest {
    private final UserIDModelAPIs users = new UserIDModelAPIs();

    @Test
    public void savesListsFindsAndDeletesUsers() {
        users.saveIdAndName("zhang", "id-1");
        users.saveIdAndName("li", new float[]{0.5f, 1.25f});
        assertEquals(List.of("zhang", "li"), users.getAllNames());

        // A fresh array with equal values still finds li, so the lookup compares contents, not the
        // array instance.
        assertEquals("li", users.getName(new float[]{0.5f, 1.25f}));
        assertNull(users.getName(new float[]{9f}));

        users.deleteUserByName("zhang");
        assertEquals(List.of("li"), users.getAllNames());
    }
}
