/*
 * Collects the table names and the SQLite statement text for the local message and group store:
 * CREATE TABLE statements, indexes, parameterized inserts and ALTER statements that add a column.
 * Each statement is built by concatenating the table-name constants, so renaming a table constant
 * changes every statement that uses it. None of the CREATE statements use IF NOT EXISTS, so each
 * fails if its table or index already exists. Each must therefore run only once per database, and
 * each index only after its table.
 */
package com.sankuai.xm.im.db;

public class DBSQLs {

    /**
     * Single-chat messages: its CREATE statement has 30 columns after _id, the same as the group
     * message table minus groupName, and the unique msgUuid index below rejects a second row with
     * the same non-null uuid.
     */
    public static final String TABLE_MSG               = "msg_info";
    /**
     * Group messages: same layout as msg_info plus groupName after fromName, and its session and
     * status indexes leave out peerAppid.
     */
    public static final String TABLE_GRP_MSG           = "grp_msg_info";
    /**
     * Conversation list identified by the text column key, unique through chatlist_key_index;
     * unlike the message tables it has category and unread, no slId, dir or fileStatus, and only
     * three reserve64 and three reserve32 columns.
     */
    public static final String TABLE_CHAT_LIST         = "chat_list";
    /**
     * One row per gid through ginfo_gid_index, holding status, cts, uts, name, avatarUrl, info,
     * queryTs and jsonExt.
     */
    public static final String TABLE_GINFO             = "ginfo";
    /**
     * One row per gid through glist_gid_index, with type, jts and name.
     */
    public static final String TABLE_GLIST             = "glist";
    /**
     * One row per (gid, uid) pair through gmember_index, plus a separate non-unique index on gid
     * alone.
     */
    public static final String TABLE_GMEMBER           = "gmember";
    /**
     * The inline UNIQUE (gid, permit) ON CONFLICT REPLACE means inserting an existing gid and
     * permit pair deletes the old row and stores the new one instead of failing, so the replaced
     * row gets a new _id.
     */
    public static final String TABLE_GPERMIT           = "gpermit";
    /**
     * This table has no _id: gid is declared integer PRIMARY KEY, which in SQLite makes it the
     * rowid, so each gid has at most one content row.
     */
    public static final String TABLE_LOCAL_GINFO_SEARCH= "ginfo_local_search";
    /**
     * Rows carry chatId, chatType, peerAppid and the two stamps lstamp and rstamp; sync_index over
     * the first three is not unique, so the schema does not stop several rows for the same chat.
     */
    public static final String TABLE_MSG_READ_SYNC     = "msg_read_sync";

    /*
     * 消息表
     */
    public static final String CREATE_TABLE_MSG_INFO = "CREATE TABLE "
            + TABLE_MSG
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "slId integer," +
            " peerAppid integer," +
            "type integer," +
            " msgid integer," +
            " sender integer," +
            "recver integer," +
            " sstamp integer," +
            " dir integer," +
            " msgStatus integer," +
            " fileStatus integer," +
            " fromName text," +
            " msgUuid text," +
            "content text," +
            " content_reserve1 text," +
            " content_reserve2 text," +
            " content_reserve3 text," +
            " reserve_string1 text," +
            "reserve_string2 text," +
            " reserve_string3 text," +
            " reserve64_1 integer," +
            " reserve64_2 integer," +
            " reserve64_3 integer," +
            "reserve64_4 integer," +
            " reserve64_5 integer," +
            " reserve32_1 integer," +
            " reserve32_2 integer," +
            " reserve32_3 integer," +
            "reserve32_4 integer," +
            " reserve32_5 integer," +
            " extension text" +
            ")";

    /*
     * 群聊消息表
     */
    public static final String CREATE_TABLE_GROUP_MSG_INFO = "CREATE TABLE "
            + TABLE_GRP_MSG
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "slId integer," +
            " peerAppid integer," +
            "type integer," +
            " msgid integer," +
            " sender integer," +
            "recver integer," +
            " sstamp integer," +
            " dir integer," +
            " msgStatus integer," +
            " fileStatus integer," +
            " fromName text," +
            " groupName text," +
            " msgUuid text," +
            "content text," +
            " content_reserve1 text," +
            " content_reserve2 text," +
            " content_reserve3 text," +
            " reserve_string1 text," +
            "reserve_string2 text," +
            " reserve_string3 text," +
            " reserve64_1 integer," +
            " reserve64_2 integer," +
            " reserve64_3 integer," +
            "reserve64_4 integer," +
            " reserve64_5 integer," +
            " reserve32_1 integer," +
            " reserve32_2 integer," +
            " reserve32_3 integer," +
            "reserve32_4 integer," +
            " reserve32_5 integer," +
            " extension text" +
            ")";

    /*
     * 会话表
     */
    public static final String CREATE_TABLE_CHAT_LIST = "CREATE TABLE "
            + TABLE_CHAT_LIST
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "key text," +
            " peerAppid integer," +
            " category integer," +
            " unread integer," +
            " type integer," +
            " msgid integer," +
            " sender integer," +
            " recver integer," +
            " sstamp integer," +
            " msgStatus integer," +
            " fromName text," +
            " groupName text," +
            " msgUuid text," +
            "content text," +
            " content_reserve1 text," +
            " content_reserve2 text," +
            " content_reserve3 text," +
            " reserve_string1 text," +
            "reserve_string2 text," +
            " reserve_string3 text," +
            " reserve64_1 integer," +
            " reserve64_2 integer," +
            " reserve64_3 integer," +
            "reserve32_1 integer," +
            " reserve32_2 integer," +
            " reserve32_3 integer," +
            " extension text" + ")";
    /*
     * 群信息表，插入群信息
     */
    public static final String CREATE_TABLE_GINFO = "CREATE TABLE "
            + TABLE_GINFO
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "gid integer," +
            " status integer," +
            " cts integer," +
            " uts integer," +
            " name text," +
            " avatarUrl text," +
            " info text," +
            " queryTs integer," +
            " jsonExt text" +
            ")";
    /*
     * 群列表表，插入群列表信息，类型与时间戳
     */
    public static final String CREATE_TABLE_GLIST = "CREATE TABLE "
            + TABLE_GLIST
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "gid integer," +
            " type integer," +
            " jts integer," +
            " name text" +
            ")";
    /*
     * 群成员表，插入群成员信息
     */
    public static final String CREATE_TABLE_GMEMBER = "CREATE TABLE "
            + TABLE_GMEMBER
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "gid integer," +
            " uid integer," +
            " jts integer," +
            " role text," +
            " jsonExt text" +
            ")";
    /*
     * 群权限表，插入群权限信息
     */
    public static final String CREATE_TABLE_GPERMIT = "CREATE TABLE "
            + TABLE_GPERMIT
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "gid integer," +
            " permit text," +
            " value integer," +
            " UNIQUE (gid, permit) ON CONFLICT REPLACE" +
            ")";
    /*
     * 本地搜索表
     */
    public static final String CREATE_TABLE_LOCAL_PUBINFO_SEARCH = "CREATE TABLE "
            + TABLE_LOCAL_GINFO_SEARCH
            + "( gid integer PRIMARY KEY, " +
            "content text" +
            ")";
    /**
     * 消息已读未读同步
     */
    public static final String CREATE_TABLE_MSG_READ_SYNC = "CREATE TABLE "
            + TABLE_MSG_READ_SYNC
            + "(_id integer PRIMARY KEY AUTOINCREMENT," +
            "chatId integer," +
            " chatType integer," +
            " peerAppid integer," +
            " lstamp integer," +
            " rstamp integer" +
            ")";
    /**
     * Runs after CREATE_TABLE_MSG_READ_SYNC; because chatId leads the index, lookups by chatId
     * alone or by chatId with chatType can use it too.
     */
    public static final String CREAT_MSG_READ_SYNC_INDEX = "CREATE INDEX sync_index "
            + "ON " + TABLE_MSG_READ_SYNC + " (chatId, chatType, peerAppid);";

    /**
     * A plain insert whose msgUuid already exists in msg_info fails with a constraint error, while
     * SQLite still allows many rows whose msgUuid is NULL.
     */
    public static final String CREATE_MSG_UNIQUE_INDEX  = "CREATE UNIQUE INDEX message_uuid_index " +
                                                   "ON " + TABLE_MSG + " (msgUuid);";
    /**
     * Serves lookups by slId and peerAppid; the status index below extends the same prefix with
     * msgStatus.
     */
    public static final String CREATE_MSG_SESSION_ID_INDEX = "CREATE INDEX message_sid_index " +
                                                      "ON " + TABLE_MSG + " (slId, peerAppid);";
    public static final String CREATE_MSG_STATUS_INDEX = "CREATE INDEX message_status_index " +
                                                      "ON " + TABLE_MSG + " (slId, peerAppid, msgStatus);";

    /**
     * Same duplicate-uuid rule as message_uuid_index, applied to the group table under its own
     * index name.
     */
    public static final String CREATE_GRP_MSG_UNIQUE_INDEX  = "CREATE UNIQUE INDEX grp_message_uuid_index " +
            "ON " + TABLE_GRP_MSG + " (msgUuid);";
    /**
     * Covers slId alone, unlike message_sid_index, which pairs slId with peerAppid.
     */
    public static final String CREATE_GRP_MSG_SESSION_ID_INDEX = "CREATE INDEX grp_message_sid_index " +
            "ON " + TABLE_GRP_MSG + " (slId);";
    public static final String CREATE_GRP_MSG_STATUS_INDEX = "CREATE INDEX grp_message_status_index " +
            "ON " + TABLE_GRP_MSG + " (slId, msgStatus);";

    /**
     * Makes key the identity of a conversation row, so a plain insert with an existing key fails.
     */
    public static final String CREATE_CHATLIST_UNIQUE_INDEX = "CREATE UNIQUE INDEX chatlist_key_index " +
                                                       "ON " + TABLE_CHAT_LIST + " (key);";

    /**
     * Like glist_gid_index below, this allows one row per gid, so storing a known gid again takes
     * an update rather than a plain insert.
     */
    public static final String CREAT_GINFO_UNIQUE_INDEX = "CREATE UNIQUE INDEX ginfo_gid_index " +
                                                   "ON " + TABLE_GINFO + " (gid);";

    public static final String CREAT_GLIST_UNIQUE_INDEX = "CREATE UNIQUE INDEX glist_gid_index " +
                                                   "ON " + TABLE_GLIST + " (gid);";

    /**
     * A plain insert of an existing (gid, uid) pair fails, and this includes inserts made through
     * INTERT_MEMBERS_TO_GMEMBER.
     */
    public static final String CREAT_GMEMBER_UNIQUE_INDEX = "CREATE UNIQUE INDEX gmember_index " +
                                                     "ON " + TABLE_GMEMBER + " (gid, uid);";

    public static final String CREAT_GMEMBER_GID_INDEX = "CREATE INDEX gmember_gid_index " +
                                                  "ON " + TABLE_GMEMBER + " (gid);";

    /**
     * Callers bind 31 values in the order of this column list, with groupName at position 12 and
     * extension last; _id is left out so SQLite assigns it.
     */
    public static final String INTERT_MSGS_TO_GRP_MSG_INFO = "insert into "
            + TABLE_GRP_MSG + "("
            + "slId, peerAppid, type, msgid, sender, recver, sstamp, dir, msgStatus, fileStatus, fromName, groupName, msgUuid, content, content_reserve1, content_reserve2, content_reserve3, " +
            "reserve_string1, reserve_string2," + "reserve_string3, reserve64_1, reserve64_2, reserve64_3, reserve64_4, reserve64_5, " +
             "reserve32_1, reserve32_2, reserve32_3, reserve32_4, reserve32_5,extension"
            + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Takes 30 values in column-list order, with msgUuid at position 12 because there is no
     * groupName; a reused non-null msgUuid makes the insert fail through message_uuid_index.
     */
    public static final String INTERT_MSGS_TO_MSG_INFO = "insert into "
            + TABLE_MSG + "("
            + "slId, peerAppid, type, msgid, sender, recver, sstamp, dir, msgStatus, fileStatus, fromName, msgUuid, content, content_reserve1, content_reserve2, content_reserve3, " +
            "reserve_string1, reserve_string2," + "reserve_string3, reserve64_1, reserve64_2, reserve64_3, reserve64_4, reserve64_5, " +
            "reserve32_1, reserve32_2, reserve32_3, reserve32_4, reserve32_5, extension"
            + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Takes five values in the order gid, uid, jts, role, jsonExt; _id is left to SQLite.
     */
    public static final String INTERT_MEMBERS_TO_GMEMBER = "insert into "
            + TABLE_GMEMBER + "("
            + "gid, uid, jts, role, jsonExt"
            + ") values(?,?,?,?,?)";



    /**
     * The CREATE statements above already define extension, so these ALTERs apply only to tables
     * created without it; running one on a table that has the column fails with a duplicate-column
     * error.
     */
    public static final String ALTER_MSG_INFO_TABLE = "alter table " + TABLE_MSG + " add COLUMN extension text";
    public static final String ALTER_GROUP_MSG_INFO_TABLE = "alter table " + TABLE_GRP_MSG + " add COLUMN extension text";
    /**
     * The chat_list table is altered the same way, and its CREATE statement also already ends with
     * extension.
     */
    public static final String ALTER_CHAT_LIST_TABLE = "alter table " + TABLE_CHAT_LIST + " add COLUMN extension text";
}
