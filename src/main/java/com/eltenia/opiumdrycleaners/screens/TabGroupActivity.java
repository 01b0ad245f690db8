/*
 * Hosts a stack of child activities inside one tab through the group's LocalActivityManager,
 * keeping each child's ID in mIdList in start order. startChildActivity pushes and shows a child.
 * finishFromChild pops the top one and re-shows the one below, or finishes the whole group when
 * one is left. A static foreground flag shared by every tab group resets AcHome.hasRegistered on
 * return to the foreground. Contact-pick and QR-scan results arrive here and go to
 * AcRecommendFriend's static fields and to AcCheckIn.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Window;
import android.widget.Toast;

import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.util.ArrayList;

public class TabGroupActivity extends ActivityGroup {
    /**
     * Static, so it holds the manager made by whichever tab group ran onCreate most recently.
     */
    static GlobalConfigManager config;
    private ArrayList mIdList;
    /**
     * Shared by all tab groups: set in onResume, cleared in onStop.
     */
    private static Boolean isForeground = false;

    @Override
    public void finishFromChild(Activity child) {
        LocalActivityManager manager = getLocalActivityManager();
        // Example: with IDs [A, B] index is 1, so B is destroyed and A is shown again; with only
        // [A] index is 0 and the group itself finishes.
        int index = mIdList.size() - 1;

        if (index < 1) {
            finish();
            return;
        }
        manager.destroyActivity((String) mIdList.get(index), true);
        mIdList.remove(index);
        index--;
        String lastId = (String) mIdList.get(index);
        Activity lastActivity = manager.getActivity(lastId);
        Window newWindow = manager.startActivity(lastId,
                lastActivity.getIntent());
        setContentView(newWindow.getDecorView());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mIdList == null)
            mIdList = new ArrayList();

        config = new GlobalConfigManager(this);
    }

    @Override
    public void onPause() {
        Logger.info("PAUSED");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info("RESSSSUUUME: isForeground?" + isForeground);
        // Only the first resume after a stop clears AcHome.hasRegistered; later resumes while
        // already in the foreground leave it alone.
        if (!isForeground) {
            isForeground = true;
            AcHome.hasRegistered = false;
        }
        super.onResume();

    }

    @Override
    public void onStop() {
        Logger.info("STOOP");
        isForeground = false;
        super.onStop();
    }

    public void startChildActivity(String id, Intent intent) {
        // The four fixed tab IDs are kept as given; any other ID gets the current time in
        // milliseconds appended, so repeated starts of one screen get distinct IDs and separate
        // mIdList entries.
        if (!(("HOME_TAB").equalsIgnoreCase(id)) && !(("SERVICE_TAB").equalsIgnoreCase(id))
                && !(("SPECIALTY_OFFER_TAB").equalsIgnoreCase(id))
                && !(("BOOKING_TAB").equalsIgnoreCase(id)))
            id = id + System.currentTimeMillis();
        Window window = getLocalActivityManager().startActivity(id, intent);

        // The ID is recorded only when a window came back, keeping mIdList in step with what is
        // shown.
        if (window != null) {
            mIdList.add(id);
            setContentView(window.getDecorView());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {

            case Constants.PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = intent.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null,
                            null);

                    ContentResolver cr = getContentResolver();
                    if (cursor.moveToFirst()) {

                        // The contact row's ID selects its phone rows; only the first phone row
                        // supplies the name and number, and both stay empty when there is none.
                        String contact_id = cursor.getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        Cursor phones = cr
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = ?", new String[]{contact_id},
                                        null);

                        String contactPhone = "";
                        String contactName = "";
                        if (phones.moveToFirst()) {
                            contactName = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            contactPhone = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();

                        Logger.error(contactName + " : " + contactPhone);
                        if (AcRecommendFriend.edtContact != null)
                            AcRecommendFriend.edtContact.setText(contactName);
                        // meesageNumber is only assigned when it already holds a value, so a null
                        // field stays null.
                        if (AcRecommendFriend.meesageNumber != null)
                            AcRecommendFriend.meesageNumber = contactPhone;
                    }

                }
                break;
            case Constants.SCAN_QR_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns its text in the SCAN_RESULT extra; it is shown briefly
                    // and passed to the current AcCheckIn instance.
                    String contents = intent.getStringExtra("SCAN_RESULT");
                    Toast.makeText(this, contents, Toast.LENGTH_SHORT).show();
                    AcCheckIn.Instance.checkInWithQRCodeScan(contents);
                }

                break;
        }

    }
}
