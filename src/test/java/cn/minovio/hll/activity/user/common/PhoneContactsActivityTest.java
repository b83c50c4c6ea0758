/*
 * Feeds PhoneContactsActivity a fake device address book and checks how it is split. The nested
 * Contacts provider, registered under the contacts authority, answers the activity's queries. The
 * contacts URI gives all ids and names, and any other URI gives the number of the contact named in
 * the selection. Contacts whose numbers match stored users show a follow icon and no invite. The
 * non-member's invite button starts an SMS intent to the number with its formatting stripped.
 */
package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's contacts split into members (by the stored users' numbers) and others, who can be invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsActivityTest {

    /** The device's contacts: id, name, number. */
    private static final String[][] CONTACTS = {
            {"1", "苏青", "13800000002"}, {"2", "陈远", "138-0000-0003"}, {"3", "王五", "+86 139 1234 5678"}};

    @Test
    public void membersListedAndOthersInvitedBySms() throws Exception {
        AppRunner.login("13800000001", "123456");
        // Both contact permissions are granted before the activity starts, so it can query the
        // provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        final PhoneContactsActivity screen = Robolectric.buildActivity(PhoneContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneContactsActivity.class)).setup().get();
        // Rows appear only after loading, so the checks wait until the non-member's row is on
        // screen.
        AppRunner.await(() -> row(screen, "王五") != null, 10000);

        assertNotNull(row(screen, "苏青").findViewById(R.id.ivUserAttention));
        assertNotNull(row(screen, "陈远").findViewById(R.id.ivUserAttention));
        assertNull(row(screen, "苏青").findViewById(R.id.invite));
        row(screen, "王五").findViewById(R.id.invite).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number +86 139 1234 5678 arrives as 13912345678, with country code and spaces
        // removed before the smsto URI is built.
        assertEquals("smsto:13912345678", sms.getDataString());
    }

    private static View row(PhoneContactsActivity screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // list is checked on every pass, so a screen whose list is not yet inflated just yields
        // null and the await keeps polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (AppRunner.withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The contacts provider of the test device, holding CONTACTS. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The contact list query matches the URI exactly and returns one id-and-name row per
            // entry in CONTACTS, ignoring projection and selection.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                for (String[] contact : CONTACTS) {
                    c.addRow(new Object[]{contact[0], contact[1]});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] contact : CONTACTS) {
                // Numbers are found by the exact text of the selection: contact_id=2 yields one
                // row, 138-0000-0003, and any other selection gives an empty cursor.
                if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contact[0])) {
                    c.addRow(new Object[]{contact[2]});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not stored: insert returns no URI and delete and update report 0 rows, so
         * CONTACTS stays as declared.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
