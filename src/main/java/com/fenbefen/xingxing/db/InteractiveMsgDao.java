/*
 * Stores and reads interaction messages for the signed-in user in the interactive_msg table. The
 * constructor opens one writable database that every method reuses. Reads and inserts scope rows
 * by the current user's id taken from App, while markAllRead and the deletes do not filter by
 * owner. Queries map each row back into an InteractiveMsg, rebuilding the video detail from JSON
 * and the invitation list from a comma-separated string. buildNotifyTexts turns the newest row
 * into notification text.
 */
package com.fenbefen.xingxing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.InteractiveMsg;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交互消息
 */
public class InteractiveMsgDao {

	/**
	 * Opened once in the constructor and kept for the object's lifetime; no method here closes it.
	 */
	private SQLiteDatabase db;
	private InteractiveDbHelper dbHelper;

	public InteractiveMsgDao(Context context) {
		dbHelper = new InteractiveDbHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public List<InteractiveMsg> getAllMsgs() {
		List<InteractiveMsg> list = new ArrayList<>();
		// Newest first, because _id is autoincrementing; rows of other owners are excluded.
		Cursor c = db.rawQuery("SELECT * FROM interactive_msg where owner_user_id=? order by _id desc", new String[]{App.getCommonData().getUser().getUserId()});
		while (c.moveToNext()) {
			InteractiveMsg bean = new InteractiveMsg();
			bean._id = c.getInt(c.getColumnIndex("_id"));
			bean.item = c.getString(c.getColumnIndex("item"));
			bean.action = c.getString(c.getColumnIndex("action"));
			bean.avator = c.getString(c.getColumnIndex("avator"));
			bean.user_id = c.getString(c.getColumnIndex("user_id"));
			bean.nick_name = c.getString(c.getColumnIndex("nick_name"));
			bean.age = c.getString(c.getColumnIndex("age"));
			bean.ts = c.getString(c.getColumnIndex("ts"));
			bean.distance = c.getString(c.getColumnIndex("distance"));
			bean.cover_path = c.getString(c.getColumnIndex("cover_path"));
			bean.content = c.getString(c.getColumnIndex("content"));
			bean.watch_times = c.getString(c.getColumnIndex("watch_times"));
			bean.item_id = c.getString(c.getColumnIndex("item_id"));
			bean.type = c.getString(c.getColumnIndex("type"));
			bean.gender = c.getString(c.getColumnIndex("gender"));
			bean.comment_id = c.getString(c.getColumnIndex("comment_id"));
			bean.read = c.getInt(c.getColumnIndex("read"));
			bean.label_name = c.getString(c.getColumnIndex("label_name"));

			String shortVideoDetailStr = c.getString(c.getColumnIndex("short_video_detail"));
			// An empty or null column leaves short_video_detail unset; otherwise the JSON that
			// insertMsg wrote with Gson is parsed back.
			if (!TextUtils.isEmpty(shortVideoDetailStr)) {
				VideoInfoData videoInfoData = JsonUtils.fromJson(shortVideoDetailStr, VideoInfoData.class);
				bean.short_video_detail = videoInfoData;
			}

			ArrayList<String> invitationIds = null;
			String invitationIdStrs = c.getString(c.getColumnIndex("invitation_list"));
			if (!TextUtils.isEmpty(invitationIdStrs)) {
				// For example "a,b,c" becomes [a, b, c]; an empty or null column leaves
				// invitation_list null rather than an empty list.
				String[] array = invitationIdStrs.split(",");
				invitationIds = new ArrayList<>();
				invitationIds.addAll(Arrays.asList(array));
			}
			bean.invitation_list = invitationIds;
			list.add(bean);
		}
		c.close();
		return list;
	}

	public InteractiveMsg getMsgById(String _id) {
		InteractiveMsg bean = null;
		Cursor c;
		// A null id selects the current owner's most recent row, which buildNotifyTexts relies on;
		// otherwise the row must match both the id and the owner.
		if (_id == null) {
			c = db.rawQuery("SELECT * FROM interactive_msg where owner_user_id=? order by _id desc limit 1", new String[]{App.getCommonData().getUser().getUserId()});
		} else {
			c = db.rawQuery("SELECT * FROM interactive_msg where _id=? and owner_user_id=?", new String[]{_id, App.getCommonData().getUser().getUserId()});
		}
		// Only the first row is read; no match returns null.
		if (c.moveToNext()) {
			bean = new InteractiveMsg();
			bean._id = c.getInt(c.getColumnIndex("_id"));
			bean.item = c.getString(c.getColumnIndex("item"));
			bean.action = c.getString(c.getColumnIndex("action"));
			bean.avator = c.getString(c.getColumnIndex("avator"));
			bean.user_id = c.getString(c.getColumnIndex("user_id"));
			bean.nick_name = c.getString(c.getColumnIndex("nick_name"));
			bean.age = c.getString(c.getColumnIndex("age"));
			bean.ts = c.getString(c.getColumnIndex("ts"));
			bean.distance = c.getString(c.getColumnIndex("distance"));
			bean.cover_path = c.getString(c.getColumnIndex("cover_path"));
			bean.content = c.getString(c.getColumnIndex("content"));
			bean.watch_times = c.getString(c.getColumnIndex("watch_times"));
			bean.item_id = c.getString(c.getColumnIndex("item_id"));
			bean.type = c.getString(c.getColumnIndex("type"));
			bean.gender = c.getString(c.getColumnIndex("gender"));
			bean.comment_id = c.getString(c.getColumnIndex("comment_id"));
			bean.read = c.getInt(c.getColumnIndex("read"));
			bean.label_name = c.getString(c.getColumnIndex("label_name"));

			String shortVideoDetailStr = c.getString(c.getColumnIndex("short_video_detail"));
			if (!TextUtils.isEmpty(shortVideoDetailStr)) {
				VideoInfoData videoInfoData = JsonUtils.fromJson(shortVideoDetailStr, VideoInfoData.class);
				bean.short_video_detail = videoInfoData;
			}

			ArrayList<String> invitationIds = null;
			String invitationIdStrs = c.getString(c.getColumnIndex("invitation_list"));
			if (!TextUtils.isEmpty(invitationIdStrs)) {
				String[] array = invitationIdStrs.split(",");
				invitationIds = new ArrayList<>();
				invitationIds.addAll(Arrays.asList(array));
			}
			bean.invitation_list = invitationIds;
		}
		c.close();
		return bean;
	}

	/**
	 * 检查是否已经点赞
	 */
	public boolean hasStarred(InteractiveMsg bean) {
		// Matches on action "star" whatever the bean's own action is, so it reports whether this
		// user already has a star row for the same item under the current owner.
		Cursor c = db.rawQuery("SELECT * FROM interactive_msg where action=? and user_id=? and item_id=? and owner_user_id=?", new String[]{"star", bean.user_id, bean.item_id, App.getCommonData().getUser().getUserId()});
		boolean exists = c.moveToFirst();
		c.close();
		return exists;
	}

	public String[] buildNotifyTexts() {
		// Slot 0 holds the message text, slot 1 the timestamp and slot 2 the read flag as a
		// string.
		String[] strings = new String[3];
		int type = -1;
		InteractiveMsg msg = getMsgById(null);
		// With no stored message all three slots are empty strings.
		if (msg == null) {
			strings[0] = "";
			strings[1] = "";
			strings[2] = "";
		} else {
			// Milestone actions pick the item kind first, then the wording; an item other than
			// topic, seiyuu or shortvideo leaves type at -1 and slot 0 null.
			if ("watchover".equals(msg.action) || "commentover".equals(msg.action) || "starover".equals(msg.action)) {
				if ("watchover".equals(msg.action)) {
					switch (msg.item) {
						case "topic":
							type = 0;
							break;
						case "seiyuu":
							type = 1;
							break;
						case "shortvideo":
							type = 2;
							break;
					}
					switch (type) {
						case 0:
							// For example action "watchover", item "topic" and watch_times "500"
							// give "恭喜，你的帖子浏览数已经超过500次啦！".
							strings[0] = "恭喜，你的帖子浏览数已经超过" + msg.watch_times + "次啦！";
							break;
						case 1:
							strings[0] = "恭喜，你的声优技能播放数已经超过" + msg.watch_times + "次啦！";
							break;
						case 2:
							strings[0] = "恭喜，你的短视频播放数已经超过" + msg.watch_times + "次啦！";
							break;
					}
				} else if ("starover".equals(msg.action)) {
					switch (msg.item) {
						case "topic":
							type = 0;
							break;
						case "seiyuu":
							type = 1;
							break;
						case "shortvideo":
							type = 2;
							break;
					}
					switch (type) {
						case 0:
							// The star and comment milestones also print watch_times as their
							// count.
							strings[0] = "恭喜，你的帖子点赞数已经超过" + msg.watch_times + "次啦！";
							break;
						case 1:
							strings[0] = "恭喜，你的声优技能点赞数已经超过" + msg.watch_times + "次啦！";
							break;
						case 2:
							strings[0] = "恭喜，你的短视频点赞数已经超过" + msg.watch_times + "次啦！";
							break;
					}
				} else if ("commentover".equals(msg.action)) {
					switch (msg.item) {
						case "topic":
							type = 0;
							break;
						case "seiyuu":
							type = 1;
							break;
						case "shortvideo":
							type = 2;
							break;
					}
					switch (type) {
						case 0:
							strings[0] = "恭喜，你的帖子评论数已经超过" + msg.watch_times + "次啦！";
							break;
						case 1:
							strings[0] = "恭喜，你的声优技能评论数已经超过" + msg.watch_times + "次啦！";
							break;
						case 2:
							strings[0] = "恭喜，你的短视频评论数已经超过" + msg.watch_times + "次啦！";
							break;
					}
				}
			} else {
				// Actions not listed here leave slot 0 null while slots 1 and 2 are still filled.
				if ("comment".equals(msg.action)) {
					strings[0] = msg.nick_name + "给你评论：" + msg.content;
				} else if ("voice".equals(msg.action)) {
					strings[0] = msg.nick_name + "给你评论：[语音]";
				} else if ("commentreplay".equals(msg.action)) {
					strings[0] = msg.nick_name + "回复你：" + msg.content;
				} else if ("voicereplay".equals(msg.action)) {
					strings[0] = msg.nick_name + "回复你：[语音]";
				} else if ("star".equals(msg.action)) {
					switch (msg.item) {
						case "topic":
							type = 0;
							break;
						case "seiyuu":
							type = 1;
							break;
						case "shortvideo":
							type = 2;
							break;
					}
					switch (type) {
						case 0:
							strings[0] = msg.nick_name + "赞了你的话题";
							break;
						case 1:
							strings[0] = msg.nick_name + "赞了你的声优技能";
							break;
						case 2:
							strings[0] = msg.nick_name + "赞了你的视频";
							break;
					}
				}
			}
			strings[1] = msg.ts;
			// The integer read flag becomes its decimal text, e.g. 0 becomes "0".
			strings[2] = String.valueOf(msg.read);
		}
		return strings;
	}

	public void insertMsg(InteractiveMsg bean) {
		// Values are positional: null lets SQLite assign _id, and the 20 values must follow the
		// column order from InteractiveDbHelper, with owner_user_id taken from the current user
		// rather than the bean.
		db.execSQL("INSERT INTO interactive_msg VALUES(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
				bean.item,
				bean.action,
				bean.avator,
				bean.user_id,
				bean.nick_name,
				bean.age,
				bean.ts,
				bean.distance,
				bean.cover_path,
				bean.content,
				bean.watch_times,
				bean.item_id,
				bean.type,
				bean.gender,
				bean.getInvitationIds(),
				bean.label_name,
				bean.comment_id,
				bean.short_video_detail == null ? null : new Gson().toJson(bean.short_video_detail),
				App.getCommonData().getUser().getUserId(),
				bean.read
		});
		LogUtils.log("InteractiveMsgDao", "-----add success");
	}

	public void insertIfAbsent(InteractiveMsg bean) {
		// A message is skipped when the same user already has a star row for the same item_id
		// under the current owner, even if the new message is not a star.
		if (!hasStarred(bean))
			insertMsg(bean);
	}

	public void markAllRead() {
		ContentValues cv = new ContentValues();
		cv.put("read", 1);
		// After this call the read slot of buildNotifyTexts reports "1" for any row that was
		// unread.
		db.update("interactive_msg", cv, "read=?", new String[]{"0"});
	}

	public void deleteMsg(InteractiveMsg bean) {
		// Deletes by primary key only, so the bean needs the _id filled in by a query.
		db.delete("interactive_msg", "_id = ?", new String[]{String.valueOf(bean._id)});
	}

	public void deleteByCommentId(String comment_id) {
		// Removes every row with this comment_id, so several messages tied to one comment go
		// together.
		db.delete("interactive_msg", "comment_id = ?", new String[]{String.valueOf(comment_id)});
	}

}
