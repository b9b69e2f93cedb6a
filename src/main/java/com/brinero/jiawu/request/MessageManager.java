/*
 * Facade over a local message store (MsgDao) and a message HTTP client, covering chats, system
 * messages, file uploads and file downloads. Nearly every method clears lastError, makes one DAO
 * or client call, and copies that component's last error back into lastError. refresh polls the
 * server for new messages and turns each message row into a UserProfile. It batch-stores them
 * through addMessages, then starts one single-thread DownloadTask for each sender photo and each
 * voice file. uploadCrashLogs sends each crash log file separately and deletes the ones the server
 * accepted.
 */
package com.brinero.jiawu.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.dao2.MsgDao;
import com.brinero.jiawu.http.MessageHttp;
import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.DownloadTask;
import com.brinero.jiawu.overall.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息管理
 */
public class MessageManager {

	private MsgDao messageDao = null;
	private MessageHttp messageClient = null;
	private SyncRecordStore syncRecords = null;
	/**
	 * Error text from the most recent call. clearError sets it to an empty string, and the call
	 * then replaces it with the DAO's or HTTP client's error.
	 */
	private String lastError;
	/**
	 * Kept so the download methods and refresh can create DownloadTask instances.
	 */
	private Context context = null;

	/**
	 * Each manager builds its own DAO, HTTP client and sync record store, all on the same context.
	 */
	public MessageManager(Context context) {
		messageDao = new MsgDao(context);
		messageClient = new MessageHttp(context);
		syncRecords = new SyncRecordStore(context);
		this.context = context;
	}

	private void clearError() {
		lastError = "";
	}

	/**
	 * 获取所有的聊天对象及最新一条聊天内容
	 */
	public List getMessages() {
		lastError = messageDao.getLastError();

		return messageDao.getAllContacts();
	}

	/**
	 * 获取最近的NO条系统消息
	 */
	public List getRecentMessages(int NO) {
		clearError();

		// A count of zero or below returns null rather than an empty list, so callers must check
		// for null.
		if (NO <= 0) {
			return null;
		}

		List result = new ArrayList();

		result = messageDao.getSystemMessages(NO);
		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 获取来自源useID的消息
	 * 
	 * @param fromUserGuid
	 */
	public List getMessagesFrom(String fromUserGuid, int from) {
		clearError();

		// An empty sender guid or a negative offset returns null without querying. Otherwise from
		// is passed to getChatMessages unchanged.
		if (TextUtils.isEmpty(fromUserGuid) || from < 0) {
			return null;
		}

		List temp = messageDao.getChatMessages(fromUserGuid, from);
		lastError = messageDao.getLastError();

		List result = new ArrayList();
		// If the DAO returns [m3, m2, m1], the caller gets [m1, m2, m3].
		for (int i = temp.size() - 1; i >= 0; i--) { // 逆序放进列表
			result.add(temp.get(i));
		}

		return result;
	}

	/**
	 * 保存聊天对象和最新一条消息内容
	 * 
	 * @param contact
	 *            聊天对象
	 * @param guid
	 *            需要在此方法中修改的对象GUID
	 */
	public void saveMessage(UserProfile contact, String guid) {
		clearError();

		messageDao.insertOrUpdateContact(contact, guid);
		lastError = messageDao.getLastError();
	}

	/**
	 * 保存同一条聊天中的消息列表
	 * 
	 * @param msglist
	 */
	public void saveMessages(ArrayList msglist) {
		clearError();

		messageDao.insertMessages(msglist);
		lastError = messageDao.getLastError();
	}

	/**
	 * 添加一个新消息
	 * 
	 * @param msg
	 */
	public boolean addMessage(UserProfile msg) {
		clearError();

		// A null message returns false without touching the DAO.
		if (msg == null) {
			return false;
		}

		boolean success = messageDao.insertMessage(msg);
		lastError = messageDao.getLastError();
		return success;
	}

	public boolean deleteMessageByGuid(String messageGuid) {
		clearError();
		boolean success = messageDao.deleteMessage(messageGuid);
		lastError = messageDao.getLastError();

		return success;
	}

	/**
	 * 添加多个消息
	 * 
	 * @param msgs
	 */
	public boolean addMessages(List msgs) {
		clearError();
		boolean success = false;

		// A null or empty list returns false without any DAO call, so false here does not mean a
		// store failure.
		if (msgs == null || msgs.size() == 0) {
			return success;
		}

		success = messageDao.batchInsertMessages(msgs);
		lastError = messageDao.getLastError();
		return success;
	}

	/**
	 * 清空消息列表
	 */
	public long clearAllMessages() {
		clearError();

		lastError = messageDao.getLastError();
		return messageDao.deleteAllContacts();
	}

	public List getOldMessages(int NO) {
		clearError();

		if (NO <= 0) {
			return null;
		}

		List result = new ArrayList();

		result = messageDao.getSystemLifeMessages(NO);
		lastError = messageDao.getLastError();
		return result;
	}

	public void updateMessageStatus(String guid, int status) {
		clearError();

		messageDao.setMessageIndexRead(guid, status);
		lastError = messageDao.getLastError();
	}

	/**
	 * 更新或插入一个新的系统消息
	 * 
	 * @param msg
	 */
	public boolean updateMessage(UserProfile msg) {
		clearError();

		boolean success = false;

		if (msg == null) {
			return success;
		}

		success = messageDao.insertSystemMessage(msg);
		lastError = messageDao.getLastError();
		return success;
	}

	public boolean removeMessage(String userGuid) {
		clearError();
		boolean success = false;

		// An empty guid skips the DAO and returns false, leaving lastError empty.
		if (!TextUtils.isEmpty(userGuid)) {
			success = messageDao.deleteChatMessages(userGuid);
			lastError = messageDao.getLastError();
		}

		return success;
	}

	/**
	 * 标记某消息删除
	 * 
	 * @param msg
	 */
	public void deleteMessage(UserProfile msg) {
		clearError();

		messageDao.upsertContact(msg);
		lastError = messageDao.getLastError();
	}

	/**
	 * 标记某消息已读
	 */
	public void setMessageState(String msgGuid, int status) {
		clearError();

		// An empty guid is ignored, unlike updateMessageStatus, which always calls the DAO.
		if (!TextUtils.isEmpty(msgGuid)) {
			messageDao.setRequestRead(msgGuid, status);
			lastError = messageDao.getLastError();
		}
	}

	/**
	 * 清空系统消息
	 */
	public boolean clearMessages() {
		clearError();
		boolean success = false;

		success = messageDao.deleteSystemMessages();

		lastError = messageDao.getLastError();
		return success;
	}

	/**
	 * 删除与指定联系人的会话
	 * 
	 * @param msgGuid
	 */
	public boolean deleteConversation(String msgGuid) {

		lastError = messageDao.getLastError();
		return messageDao.deleteContact(msgGuid);
	}

	/**
	 * 上传图片
	 * 
	 * @param imageurl
	 */
	public String sendRequest(String imageurl) {
		clearError();

		String photourl = "";

		photourl = messageClient.uploadFile(imageurl);
		lastError = messageClient.getLastError();

		return photourl;
	}

	/**
	 * 上传错误日志，可以同时上传多个日志文件
	 */
	public void uploadCrashLogs() {
		clearError();

		// Each name in the listing is resolved under Constants.crashDir and uploaded on its own; a
		// null listing uploads nothing.
		String[] files = FileUtils.listDirectoryNames();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String logPath = Constants.crashDir + File.separator
						+ files[i];
				File log = new File(logPath);
				if (!TextUtils.isEmpty(logPath)) {
					Map<String, String> param = new HashMap<String, String>();
					// The server receives the bare file name as crashLogFileName, alongside the
					// file read from logPath.
					param.put("crashLogFileName", log.getName());
					boolean successful = messageClient.sendCrashReport(param,
							logPath);
					// Overwritten for each file, so after the loop lastError holds only the last
					// upload's error.
					lastError = messageClient.getLastError();
					// Only accepted logs are deleted. Failed ones stay in crashDir and are sent
					// again on the next call.
					if (successful) {
						FileUtils.deleteFile(logPath);
					}
				}
			}
		}
	}

	public void setMessageSent(String chatGuid, int status) {
		clearError();

		messageDao.setSystemRead(chatGuid, status);
		lastError = messageDao.getLastError();
	}

	public boolean saveOrUpdateMessage(UserProfile msg) {
		clearError();
		boolean success = false;

		success = messageDao.updateMessage(msg);
		lastError = messageDao.getLastError();
		return success;
	}

	public List getPendingMessages() {
		clearError();

		List result = messageDao.getSmallQSummary();

		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 下载语音文件
	 * 
	 * @param voiceUrl
	 */
	public boolean downloadVoice(String voiceUrl) {
		clearError();
		if (!TextUtils.isEmpty(voiceUrl)) {
			File saveDir = new File(Constants.audioDir);
			// Creates audioDir and any missing parent folders before the task writes into it.
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			DownloadTask task = new DownloadTask(context, null);
			task.setUrl(voiceUrl);
			task.setFileName(voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1));
			task.setSaveDir(Constants.audioDir);
			task.setThreadCount(1);
			task.startTask();
			return true;
		}
		return false;
	}

	/**
	 * 获取消息
	 * 
	 * @param url
	 */
	public String postForm(String url) {
		clearError();

		String requestMessage = "";

		requestMessage = messageClient.uploadPicture(url);
		lastError = messageClient.getLastError();

		return requestMessage;
	}

	/**
	 * 取发送的消息列表
	 */

	public List getSentMessages() {
		clearError();

		List result = messageDao.getSystemNoticeSummary();

		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 获取没有发出去的消息
	 */
	public List getFailedMessages() {
		clearError();

		List result = messageDao.getSystemLifeSummary();

		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 下载图片
	 * 
	 * @param imageUrl
	 */
	public boolean downloadImage(String imageUrl) {
		clearError();
		// Same flow as downloadVoice, but the file goes into Constants.imageDir.
		if (!TextUtils.isEmpty(imageUrl)) {
			File saveDir = new File(Constants.imageDir);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			DownloadTask task = new DownloadTask(context, null);
			task.setUrl(imageUrl);
			task.setFileName(imageUrl
					.substring(imageUrl.lastIndexOf("/") + 1));
			task.setSaveDir(Constants.imageDir);
			task.setThreadCount(1);
			task.startTask();
			return true;
		}
		return false;
	}

	/**
	 * 取未读消息数量
	 */
	public int getUnreadCount() {
		clearError();

		int result = messageDao.countUnread();

		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 获取IM消息的IMG
	 * 
	 * @param photo
	 */
	public String getMessageContent(String photo) {
		clearError();

		String content = messageDao.getContactPhoto(photo);

		lastError = messageDao.getLastError();
		return content;
	}

	/**
	 * 从数据库里获取所有未读消息
	 */
	public List getAllMessages() {
		clearError();

		List result = messageDao.getUnreadContacts();

		lastError = messageDao.getLastError();
		return result;
	}

	/**
	 * 向服务器上传获取数据请求
	 */
	public boolean refresh(String phoneNO) {
		boolean success = false;
		clearError();

		// The password field of the TBL_MSG record holds the server systemTime taken from the last
		// poll that reported rows.
		Credential syncRecord = syncRecords.getSyncRecord("TBL_MSG");
		String msgurlm = messageClient.pollMessages(phoneNO);
		lastError = messageClient.getLastError();

		// An empty response skips parsing and returns false, with lastError holding the client's
		// error.
		if (!TextUtils.isEmpty(msgurlm)) {
			Log.v("http response msg ", msgurlm);

			try {

				JSONObject json = new JSONObject(msgurlm);
				int code = json.optInt("code");
				// Any code other than 200 stores nothing, starts no downloads and leaves success
				// false.
				if (code == 200) {
					int total = json.optInt("total");
					// The sync time is saved as soon as total is positive, before any row is read.
					if (total > 0) {// 更新同步时间
						syncRecord.setPassword(json.optString("systemTime"));
						syncRecords.saveSyncRecord(syncRecord);
					}

					List messages = new ArrayList();
					List download = new ArrayList();
					JSONObject item;

					// The top-level total decides how many entries of rows are read. Each row is
					// one sender with its own message array and count.
					for (int i = 0; i < total; i++) {
						item = (JSONObject) json.getJSONArray("rows").get(i);

						JSONArray array = item.getJSONArray("message");

						// 下载图片
						Map photoParam = new HashMap();
						// One photo download is queued per row, even a row with no messages.
						// Queued downloads start only after every row has been parsed.
						photoParam.put("path", Constants.imageDir);
						String photoUrl = item.optString("userPhoto");
						photoParam.put("url", photoUrl);
						download.add(photoParam);

						// The row's own total decides how many entries of its message array are
						// read.
						int NO = item.optInt("total");
						for (int j = 0; j < NO; j++) {

							JSONObject messageArr = array.getJSONObject(j);

							UserProfile message = new UserProfile();
							// UserProfile holds the message fields: username is the sender guid,
							// nickname the message guid, age the message type and remark the
							// message time. Position holds either the text content or the local
							// voice path.
							message.setUsername(item.optString("sendUserGuid"));
							message.setOccupation("system");
							
							message.setPoints(item.optInt("userType"));
							message.setHometown(item.optString("userRealName"));
							message.setNickname(messageArr.optString("messageGuid"));
							int type = messageArr.optInt("messageType");
							// A positive type is treated as voice. The content is set to the local
							// path audioDir + "/" + file name, which is where the download below
							// saves it.
							if (type > 0) {
								// 下载语音
								String voiceUrl = messageArr
										.optString("voiceMessage");
								Map voiceParam = new HashMap();
								voiceParam.put("path", Constants.audioDir);
								voiceParam.put("url", voiceUrl);
								download.add(voiceParam);
								message.setPosition(Constants.audioDir
										+ "/"
										+ voiceUrl
												.substring(voiceUrl
														.lastIndexOf("/") + 1));
							} else {
								message.setPosition(messageArr.optString("messageContent"));
							}
							message.setAge(type);
							message.setRemark(messageArr.optString("messageTime"));
							message.setScore(1);
							message.setRank(0);// 显示，未删除
							messages.add(message);
						}

					}

					// success becomes true only when at least one message was parsed and
					// addMessages stored the batch. A response with total 0 returns false.
					if (messages.size() > 0) {
						success = addMessages(messages);
					}

					// Downloads start after the batch insert, whether or not it succeeded. Each
					// queued photo or voice URL gets one single-thread task, and the file is named
					// by the text after the last '/'.
					for (int i = 0, size = download.size(); i < size; i++) {
						DownloadTask task = new DownloadTask(context, null);
						Map params = (Map) download.get(i);
						String url = (String) params.get("url");
						task.setUrl(url);
						task.setFileName(url.substring(url.lastIndexOf("/") + 1));
						task.setSaveDir((String) params.get("path"));
						task.setThreadCount(1);
						task.startTask();
					}
				}
			} catch (JSONException e1) {
				// A JSON error stops parsing before anything is stored or downloaded, and success
				// stays false.
				e1.printStackTrace();
			}

		}
		return success;
	}

}
