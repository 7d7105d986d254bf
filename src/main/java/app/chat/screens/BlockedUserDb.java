/*
 * Stores chat data in SQLite: a tb_friends table with one row per conversation partner, a
 * BLOCKEDUSER table, and one message table per partner named by friendTableName, created on
 * demand. Apart from onCreate, every method here reads and writes through the shared
 * MainApplication.database handle, not a database obtained from this helper. saveMessage is the
 * main write path: it makes sure the partner's table exists, may insert a date separator row,
 * inserts the message, and then upserts the partner's tb_friends row through saveFriend, which
 * asks FriendsFragment to reload. Blocking keeps BLOCKEDUSER and the in-memory
 * MainApplication.mutedUsers map in step. Most database methods catch every exception and fall
 * back to a default: an empty string, zero, a null cursor or a partial list.
 */
package app.chat.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.ralrelor.chatpublic.MainApplication;
import com.ralrelor.chatpublic.NewRandomChattingActivity;
import com.ralrelor.chatpublic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.chat.ChatUtils;
import app.chat.adapter.FailedMessageUpdater;

public class BlockedUserDb extends SQLiteOpenHelper {


    /**
     * Opens the database file "chatdb4" at schema version 1 with no cursor factory; onCreate runs
     * only when the file does not exist yet.
     */
    public BlockedUserDb(Context context) {
        super(context, "chatdb4", null, 1);
    }

    //////////////////Create Database Tables//////////////////
    public void onCreate(SQLiteDatabase database) {

        // tb_friends


        String friendsQuery = "CREATE TABLE IF NOT EXISTS tb_friends " +
                "(fr_apiid INTEGER PRIMARY KEY " +
                ",fr_lastmessage DATETIME " +
                ",fr_nickname text" +
                ",fr_statusmsg text" +
                ",fr_countryidx integer" +
                ",fr_ageidx integer" +
                ",fr_ismale integer" +
                ",fr_enablecall integer" +
                ",fr_mcc text" +
                ",fr_mnc text" +
                ",fr_status integer" +
                ",fr_regtime integer" +
                ");";


        // fr_apiid is the primary key, so each partner has at most one row. saveFriend writes its
        // active flag (1 or 0) into fr_regtime, and getFriends reads it back as that flag.
        // fr_lastmessage holds the message date string that getFriends sorts on.
        database.execSQL(friendsQuery);


        // user_id is the primary key, so there is at most one row per user; blockUser checks
        // countBlocked before inserting, and isblocked is stored as the text "1".
        StringBuilder blockedUsersStr = new StringBuilder();
        blockedUsersStr.append("create table  IF NOT EXISTS ");
        blockedUsersStr.append("BLOCKEDUSER");
        blockedUsersStr.append("(");
        blockedUsersStr.append("user_id");
        blockedUsersStr.append(" integer primary key not null, ");
        blockedUsersStr.append("isblocked");
        blockedUsersStr.append(" text )");

        String table = blockedUsersStr.toString();
        database.execSQL(table);

    }


    /**
     * Intentionally empty, so raising the version in the constructor changes nothing in an
     * existing database's tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {


    }

    /**
     * Turns the partner id "12345" into the table name "Friend_12345"; every message-table method
     * uses this, so the names must match exactly.
     */
    public static String friendTableName(String apiId) {
        return new StringBuilder()
                .append("Friend_")
                .append(apiId)
                .toString();
    }

    /**
     * The order of steps matters. getLastMessageDate is read before any insert so the separator
     * check compares the new message with the previous one, and saveFriend runs last with a short
     * preview text. An exception at any step, such as a date that does not parse, silently
     * abandons the steps after it.
     */
    public void saveMessage(Context ctx, String messageUniqueId, String messageContent, String messageDateTime, boolean messageIsIncoming, String messageDate, String messageType, String edited, String deleted, String sent, String messageGuid, Long userCode, String userNickname, String mcc, String mnc, int ageIdx, boolean isMale) {

        try {

            boolean ret;
            if (!messageIsIncoming) {
                // Only outgoing messages start a FailedMessageUpdater on the thread pool, with
                // true, the message id and the user code; nothing here waits for it to finish.
                new FailedMessageUpdater(ctx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, true, messageUniqueId, String.valueOf(userCode));

            }

            String table = BlockedUserDb.friendTableName(String.valueOf(userCode));
            // ret becomes true when sqlite_master lists the table. createFriendTable also uses IF
            // NOT EXISTS, so this lookup only avoids issuing the create statement again.
            String select = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table + "'";
            ret = false;

            Cursor mCursor = MainApplication.database.rawQuery(select, null);

            if (mCursor != null) {

                ret = mCursor.getCount() > 0;
                mCursor.close();
            }


            if (!ret) {
                createFriendTable(String.valueOf(userCode));
            }
            ContentValues values;
            // Returns "" when the table is new, empty or unreadable; the length check below then
            // skips the separator for a partner's first message.
            String lastDate = getLastMessageDate(String.valueOf(userCode));

            // A "dateraw" row separates messages sent on different days
            if (lastDate.length() > 1) {
                // Both dates must match this pattern exactly, or parse throws and the message is
                // not stored. toDays truncates toward zero: 30 hours apart gives 1 and adds a
                // separator, while 20 hours apart gives 0 and adds none, even across midnight.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

                Date ld = format.parse(lastDate);
                Date md = format.parse(messageDate);
                long diff = md.getTime() - ld.getTime(); //result in millis
                long days = TimeUnit.MILLISECONDS.toDays(diff);

                // A non-zero day difference in either direction adds a separator, so a message
                // dated a day or more before the last one also gets one.
                if (days > 0 || days < 0) {
                    values = new ContentValues();
                    // Prefixing "dateraw" keeps the separator's id apart from the message's own
                    // MESSAGE_ID, which is UNIQUE. MESSAGE_TEXT carries the date to show. IS_SENT
                    // is forced to "0", while the failed and delivered columns copy sent.
                    values.put("MESSAGE_ID", "dateraw" + messageUniqueId);
                    values.put("MESSAGE_TEXT", messageDate);
                    values.put("MESSAGE_TYPE", "dateraw");
                    values.put("MESSAGE_ISINCOMING", String.valueOf(messageIsIncoming));
                    values.put("UNREAD_MESSAGE", "0");
                    values.put("MESSAGE_GUID", messageGuid);
                    values.put("MESSAGE_DATE_TIME", messageDateTime);
                    values.put("MESSAGE_DATE", messageDate);
                    values.put("MESSAGE_ISFAILED", sent);
                    values.put("IS_SENT", "0");
                    values.put("IS_DELETED", "0");
                    values.put("IS_EDITED", "0");
                    values.put("MESSAGE_ISDELIVERED", sent);


                    MainApplication.database.insert(friendTableName(String.valueOf(userCode)), null, values);

                }
            }

            values = new ContentValues();
            // MESSAGE_ID is UNIQUE, so storing the same messageUniqueId twice makes insert return
            // -1 without throwing. saveFriend below still runs and refreshes tb_friends.
            values.put("MESSAGE_ID", messageUniqueId);
            values.put("MESSAGE_TEXT", messageContent);
            values.put("MESSAGE_TYPE", messageType);
            values.put("MESSAGE_ISINCOMING", String.valueOf(messageIsIncoming));
            values.put("UNREAD_MESSAGE", "0");
            values.put("MESSAGE_GUID", messageGuid);
            values.put("MESSAGE_DATE_TIME", messageDateTime);
            values.put("MESSAGE_DATE", messageDate);
            values.put("MESSAGE_ISFAILED", sent);
            // MESSAGE_ISFAILED, IS_SENT and MESSAGE_ISDELIVERED all receive the same sent string;
            // UNREAD_MESSAGE is always "0" here.
            values.put("IS_SENT", sent);
            values.put("IS_DELETED", deleted);
            values.put("IS_EDITED", edited);
            values.put("MESSAGE_ISDELIVERED", sent);


            MainApplication.database.insert(BlockedUserDb.friendTableName(String.valueOf(userCode)), null, values);
            String messageTxt;

            // Builds the preview kept in fr_statusmsg: media types become one symbol character
            // built from a code point, a space and a localized label, and every other type keeps
            // the raw text. A null messageType throws here, so saveFriend is skipped.
            if (messageType.equals("videomessage")) {
                messageTxt = new StringBuilder().append(String.valueOf(Character.toChars(0x1F4F9))).append(" ").append(ctx.getString(R.string.key_video_msg)).toString();
            } else if (messageType.equals("voicemessage")) {
                messageTxt = new StringBuilder().append(String.valueOf(Character.toChars(0x1F3A4))).append(" ").append(ctx.getString(R.string.key_voice_msg)).toString();
            } else if (messageType.equals("imagemessage") || messageType.equals("webimagemessage")) {
                messageTxt = new StringBuilder().append(String.valueOf(Character.toChars(0x1F4F7))).append(" ").append(ctx.getString(R.string.key_image_msg)).toString();
            } else {
                messageTxt = messageContent;

            }
            // messageIsIncoming is passed as fromSend, so only incoming messages take saveFriend's
            // open-chat check; outgoing ones leave the partner marked active.
            saveFriend(messageDate, userCode, userNickname, messageTxt, mcc, mnc, ageIdx, isMale, messageIsIncoming);
        } catch (Exception e) {
        }
    }

    /**
     * Skips the insert when countBlocked already finds the id, which keeps the primary key from
     * colliding; the mutedUsers entry is added only on that same path.
     */
    public void blockUser(String userId) {
        try {
            if (countBlocked(userId) <= 0) {
                ContentValues values = new ContentValues();
                values.clear();
                values.put("user_id", userId);
                values.put("isblocked", "1");
                MainApplication.database.insert("BLOCKEDUSER", null, values);

                MainApplication.mutedUsers.put(userId, 1);


            }
        } catch (Exception e) {
        }
    }

    /**
     * A parameterized delete that does nothing for an id that is not blocked; the matching
     * mutedUsers entry is removed as well.
     */
    public void unblockUser(String userId) {
        try {

            String query = " DELETE FROM " + "BLOCKEDUSER" + " WHERE user_id = ?";

            MainApplication.database.execSQL(query, new Object[]{userId});

            if (MainApplication.mutedUsers.containsKey(userId)) {
                MainApplication.mutedUsers.remove(userId);
            }


        } catch (Exception e) {
        }
    }


    /**
     * Deletes the partner's messages but keeps the table. It blanks the preview and last-message
     * date, so getFriends skips formatting the date, and the next saved message gets no separator
     * because getLastMessageDate returns "".
     */
    public void clearChat(String userId) {
        try {


            String query = " DELETE FROM " + BlockedUserDb.friendTableName(userId) + "";
            MainApplication.database.execSQL(query);

            ContentValues values = new ContentValues();
            values.clear();
            values.put("fr_statusmsg", "");
            values.put("fr_lastmessage", "");

            MainApplication.database.update("tb_friends", values, "fr_apiid = ?", new String[]{String.valueOf(userId)});

        } catch (Exception e) {
        }
    }


    /**
     * Drops only the partner's message table; the tb_friends row stays and still appears in
     * getFriends.
     */
    public void deleteFriend(String userId) {
        try {
            MainApplication.database.execSQL("DROP TABLE IF EXISTS " + friendTableName(userId));
        } catch (Exception e) {
        }
    }

    public String getLastMessageDate(String roomId) {


        Cursor mCursor;


        String result = "";


        try {


            // MESSAGE_DATE values in the fixed pattern sort the same way as text and as time, so
            // DESC with limit 1 returns the newest. A missing table throws, which is caught and
            // gives "".
            String query = "select MESSAGE_DATE" + " from " + friendTableName(roomId) + " ORDER BY MESSAGE_DATE DESC limit 1 ";
            mCursor = MainApplication.database.rawQuery(query, null);


            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {

                        result = mCursor
                                .getString(mCursor
                                        .getColumnIndex("MESSAGE_DATE"));


                    } while (mCursor.moveToNext());


                }
                mCursor.close();
            }


        } catch (Exception e) {
        }

        return result;

    }


    /**
     * conditions is spliced into IN ( ... ) unchanged, so the caller must pass a finished list of
     * SQL literals such as 'a','b'. The result is null on error, and the caller must close the
     * cursor it gets.
     */
    public Cursor getMessagesByIds(String roomId, String conditions) {

        Cursor mCursor = null;
        try {


            String query = "select * from " + BlockedUserDb.friendTableName(roomId) + " WHERE MESSAGE_ID IN ( " + conditions + " ) ";


            mCursor = MainApplication.database.rawQuery(query, null);


        } catch (Exception e) {
        }

        return mCursor;
    }


    public Cursor getMessagesByType(String userId, String messageType) {

        Cursor mCursor = null;
        try {


            // Parameterized on MESSAGE_TYPE; the caller owns and closes the returned cursor, which
            // is null if the table is missing.
            String query = "select * from " + BlockedUserDb.friendTableName(userId) + " where MESSAGE_TYPE = ? ";
            mCursor = MainApplication.database.rawQuery(query, new String[]{String.valueOf(messageType)});


        } catch (Exception e) {
        }

        return mCursor;
    }

    public Cursor getMediaMessages(String userId) {

        Cursor mCursor = null;
        try {
            // Matches the four media types that saveMessage also turns into symbol previews, and
            // returns only the three columns needed to show them.
            String query = "select MESSAGE_TEXT , MESSAGE_TYPE , MESSAGE_ISINCOMING from " +
                    BlockedUserDb.friendTableName(userId) + " WHERE " +
                    "MESSAGE_TYPE = 'videomessage' OR " +
                    "MESSAGE_TYPE = 'voicemessage' OR " +
                    "MESSAGE_TYPE = 'webimagemessage' OR " +
                    "MESSAGE_TYPE = 'imagemessage'";
            mCursor = MainApplication.database.rawQuery(query, null);


        } catch (Exception e) {
        }
        return mCursor;
    }


    public Cursor getRecentMessages(String userId, int limit) {

        Cursor mCursor = null;
        try {
            // Returns null unless the partner has a tb_friends row, and also when userId is not
            // numeric, because the parse error is caught.
            if (countFriends(Long.parseLong(userId)) > 0) {
                // The inner query takes the newest limit rows and the outer one re-sorts them
                // oldest first; with limit 50 and 200 stored messages it returns messages 151 to
                // 200 in ascending order.
                String query = "select * from (select * from " + BlockedUserDb.friendTableName(userId) + " ORDER BY MESSAGE_DATE DESC LIMIT " + limit + " ) ORDER BY MESSAGE_DATE ASC";


                mCursor = MainApplication.database.rawQuery(query, null);
            }

        } catch (Exception e) {
        }

        return mCursor;
    }

    /**
     * Upserts the partner's tb_friends row. fr_status is always 1, fr_countryidx always 0 and
     * fr_enablecall always 1; only the active flag depends on the open chat.
     */
    public void saveFriend(String lastMessageDate,
                           Long userCode,
                           String userNickname,
                           String statusMessage,
                           String mcc,
                           String mnc, int ageIdx, boolean isMale, boolean fromSend) {
        try {
            boolean activeFriend = true;
            boolean enableCall = true;

            // For a message from the network the friend is active only while its chat is open
            if (fromSend) {
                try {
                    // The partner counts as active only when a chat screen instance exists and its
                    // otherId equals this userCode; otherwise an incoming message marks it
                    // inactive.
                    if (NewRandomChattingActivity.activeInstance != null) {
                        if (NewRandomChattingActivity.otherId != null) {
                            if (NewRandomChattingActivity.otherId.equals(String.valueOf(userCode))) {
                                activeFriend = true;
                            } else {
                                activeFriend = false;
                            }

                        } else {
                            activeFriend = false;
                        }
                    } else {
                        activeFriend = false;
                    }
                } catch (Exception e) {
                    // If reading the chat screen's static state throws, the partner is treated as
                    // active.
                    activeFriend = true;
                }

            }
            ContentValues values = new ContentValues();
            values.clear();
            values.put("fr_apiid", userCode);
            values.put("fr_nickname", userNickname);
            values.put("fr_statusmsg", statusMessage);
            values.put("fr_ismale", isMale ? 1 : 0);
            values.put("fr_ageidx", ageIdx);
            values.put("fr_mcc", mcc);
            values.put("fr_mnc", mnc);
            values.put("fr_status", 1);
            values.put("fr_regtime", activeFriend ? 1 : 0);
            values.put("fr_countryidx", 0);
            values.put("fr_enablecall", enableCall ? 1 : 0);
            values.put("fr_lastmessage", lastMessageDate);

            // countFriends returns 0 on error, which leads to an insert; fr_apiid being the
            // primary key then makes insert return -1 rather than add a duplicate.
            if (countFriends(userCode) > 0) {
                MainApplication.database.update("tb_friends", values, "fr_apiid = " + userCode, null);
            } else {
                MainApplication.database.insert("tb_friends", null, values);
            }

            // Reloads the friends list after every save while a FriendsFragment instance is set.
            if (FriendsFragment.instance != null) {
                FriendsFragment.instance.loadFriends();
            }
        } catch (Exception e) {

        }
    }

    public ArrayList<RoomInfo> getFriends(Context ctx) {

        ArrayList<RoomInfo> friends = new ArrayList<RoomInfo>();

        Cursor mCursor = null;
        try {


            // The sort on fr_lastmessage is textual; rows that clearChat has blanked to "" sort
            // after every dated row.
            String query = String.format("SELECT * FROM " + "tb_friends" + " ORDER BY fr_lastmessage DESC");


            mCursor = MainApplication.database.rawQuery(query, null);
            mCursor.moveToFirst();


            // On an empty table moveToFirst fails and the first getString throws; the catch then
            // returns the empty list. A row that fails to parse stops the loop, and the rows read
            // before it are kept.
            do {
                String userNickname = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_nickname"));
                String userId = mCursor.getString(mCursor
                        .getColumnIndex("fr_apiid"));

                String userIsMale = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_ismale"));

                String userAge = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_ageidx"));

                String userCountryCode = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_mcc"));

                String userOperatorCode = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_mnc"));
                String userStatusMessage = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_statusmsg"));
                String lastMessDate = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_lastmessage"));

                String activeFlag = mCursor
                        .getString(mCursor
                                .getColumnIndex("fr_regtime"));


                boolean isMale = false;
                if (userIsMale.equals("1")) {
                    isMale = true;
                }


                // Only values longer than three characters are passed to formatChatTime; blank or
                // null dates are passed to RoomInfo unchanged.
                if (lastMessDate != null) {
                    if (lastMessDate.length() > 3) {
                        lastMessDate = ChatUtils.formatChatTime(ctx, lastMessDate);
                    }
                }


                // The fr_regtime value written by saveFriend becomes the active flag, 1 or 0,
                // through parseInt.
                friends.add(new RoomInfo(ctx, userNickname, Long.parseLong(userId), "", isMale, Integer.parseInt(userAge), userCountryCode, userOperatorCode, userStatusMessage, lastMessDate, Integer.parseInt(activeFlag)));


            } while (mCursor.moveToNext());


        } catch (Exception e) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return friends;
    }


    public int countFriends(long userId) {

        Cursor mCursor;
        int count = 0;
        try {


            // Because fr_apiid is the primary key, the result is 0 or 1; it is also 0 when the
            // query fails.
            String query = "select count(" + "*" + ") from " + "tb_friends" + " WHERE fr_apiid = " + String.valueOf(userId);


            mCursor = MainApplication.database.rawQuery(query, null);


            mCursor.moveToFirst();


            count = mCursor.getInt(0);
            mCursor.close();


        } catch (Exception e) {
        }


        return count;
    }


    /**
     * Has no try block, so a failure here reaches the caller; saveMessage catches it.
     * message_unique_id autoincrements in insertion order, and MESSAGE_ID is UNIQUE, which is what
     * makes duplicate inserts fail.
     */
    public void createFriendTable(String userId) {

        StringBuilder sqlCreateCompanyTable = new StringBuilder();
        sqlCreateCompanyTable.append("create table  IF NOT EXISTS ");
        sqlCreateCompanyTable.append(BlockedUserDb.friendTableName(userId));
        sqlCreateCompanyTable.append("(");
        sqlCreateCompanyTable.append("message_unique_id");
        sqlCreateCompanyTable.append(" integer primary key autoincrement, ");

        sqlCreateCompanyTable.append("MESSAGE_ID");
        sqlCreateCompanyTable.append("  text UNIQUE,");

        sqlCreateCompanyTable.append("MESSAGE_TEXT");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_TYPE");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_ISINCOMING");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("UNREAD_MESSAGE");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_GUID");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_DATE_TIME");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_DATE");
        sqlCreateCompanyTable.append(" datetime,");

        sqlCreateCompanyTable.append("MESSAGE_ISFAILED");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("IS_SENT");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("IS_DELETED");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("IS_EDITED");
        sqlCreateCompanyTable.append(" text,");

        sqlCreateCompanyTable.append("MESSAGE_ISDELIVERED");
        sqlCreateCompanyTable.append(" text)");


        String query = sqlCreateCompanyTable.toString();

        MainApplication.database.execSQL(query);


    }


    public int countBlocked(String userId) {

        Cursor mCursor;
        int count = 0;
        try {


            // The count is 0 or 1 because user_id is the primary key, and 0 on any error, in which
            // case blockUser tries the insert.
            String query = "select count(" + "*" + ") from " + "BLOCKEDUSER" + " WHERE user_id = ?";

            mCursor = MainApplication.database.rawQuery(query, new String[]{String.valueOf(userId)});

            mCursor.moveToFirst();

            count = mCursor.getInt(0);
            mCursor.close();

        } catch (Exception e) {
        }

        return count;
    }

    /**
     * Changes only the profile columns of an existing row. It creates nothing, leaves the preview,
     * date and active flag alone, and does not ask FriendsFragment to reload.
     */
    public void updateFriend(Long userId, String userNickname, String mcc, String mnc, int ageIdx, boolean isMale) {
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put("fr_nickname", userNickname);
            values.put("fr_ismale", isMale ? 1 : 0);
            values.put("fr_ageidx", ageIdx);
            values.put("fr_mcc", mcc);
            values.put("fr_mnc", mnc);

            if (countFriends(userId) > 0) {
                MainApplication.database.update("tb_friends", values, "fr_apiid = " + userId, null);
            }

        } catch (Exception e) {

        }
    }
}
