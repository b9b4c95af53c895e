/*
 * Checks a remote endpoint for a newer app build on a background thread, then reports to the main
 * thread through a Handler whose message codes choose a toast or the update dialog. checkDownload
 * runs the steps in order: connectivity test, a once-per-day gate kept in SharedPreferences
 * (bypassed when isAccord is true), JSON parsing, a save-path containment test, a version-code
 * comparison, then recording today's check date. showNoticeDialog reads the apkinfo field filled
 * by the worker thread and, on confirmation, passes the URL and save path to DownloadInstall and
 * DownloadAsyncTask. Failure and no-upgrade toasts appear only when isAccord is true.
 */
package com.eltetia.businesstrip.update.network;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.eltetia.businesstrip.R;
import com.eltetia.businesstrip.update.common.ApkInfo;
import com.eltetia.businesstrip.update.common.UpdateConstants;
import com.eltetia.businesstrip.utils.HttpRequestUtils;
import com.eltetia.businesstrip.utils.IntentUtils;
import com.eltetia.businesstrip.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DownloadManager {
	private Context mContext;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 日期的格式：yyyy-MM-dd
	private ProgressDialog progressDialog;
	private AlertDialog noticeDialog;// 更新提示框
	private boolean isAccord;
	private static String TAG = "DownloadManager";
	private static final int CHECK_SUCCESS = 1;// 检查更新成功
	private static final int CHECK_FAIL = 0;// 检查更新失败
	private static final int CHECK_NOUPGRADE = 2;// 当前版本是最新版本
	private static final int CHECK_NETFAIL = 3;// 当前网络有问题
	private ApkInfo apkinfo;

	/**
	 * Created with no Looper argument, so it handles messages on the thread that built this
	 * manager. It dismisses the progress dialog before the switch so the spinner closes whichever
	 * result code arrives.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case CHECK_FAIL:
				if(isAccord){
					LogUtils.Toast(mContext, "从服务器获取更新数据失败。");
				}
				break;
			case CHECK_SUCCESS:
				showNoticeDialog();
				break;
			case CHECK_NOUPGRADE:
				if(isAccord){
					LogUtils.Toast(mContext, "当前版本是最新版。");
				}
				break;
			case CHECK_NETFAIL:
				if(isAccord){
					LogUtils.Toast(mContext, "网络连接不正常。");
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * @param context
	 * @param isAccord true 表示用户主动检查更新（显示进度框和结果提示）
	 */
	public DownloadManager(Context context,boolean isAccord){
		mContext = context;
		this.isAccord = isAccord;
	}
	
	/**
	 * 检查软件更新
	 */
	public void checkDownload(){
		if(isAccord){
			progressDialog = ProgressDialog.show(mContext, "", "请稍后，正在检查更新...");
		}
		// Network and preference work stay off the main thread; this thread touches no dialog or
		// toast and reports only through handler messages.
		new Thread(){//检查更新
			@Override
			public void run() {
				if(!IntentUtils.isConnect(mContext)){
					handler.sendEmptyMessage(CHECK_NETFAIL);
					return ;
				}
				// With isAccord false and the gate closed, the thread ends without sending any
				// message, so nothing is shown.
				if(checkTodayUpdate() || isAccord){//今天未检查
					String result = HttpRequestUtils.getSourceResult("http://www.updates.example/Version/CheckVersion", null, mContext);
					try {
						JSONObject jsonObj = new JSONObject(result);
						String apkVersion = jsonObj.getString("apkVersion");
						int apkVerCode = jsonObj.getInt("apkVerCode");
						String apkSize = jsonObj.getString("apkSize");
						String apkName = jsonObj.getString("apkName");
						String apkDownloadUrl = jsonObj.getString("apkDownloadUrl");
						String updateLog = jsonObj.getString("apklog");
						// Rejects a server-supplied apkName, for example one containing "../",
						// that would resolve outside the save directory.
						if(!isInSavePath(apkName)){
							handler.sendEmptyMessage(CHECK_FAIL);
							return ;
						}
						// apkinfo is shared with showNoticeDialog, which reads it on the main
						// thread after CHECK_SUCCESS.
						apkinfo = new ApkInfo(apkDownloadUrl,apkVersion, apkSize,apkVerCode,apkName,updateLog);
						// Example: with stored code 5, a server code of 5 gives CHECK_NOUPGRADE,
						// and a server code of 6 continues.
						if(apkinfo == null || !checkApkVercode()){
							handler.sendEmptyMessage(CHECK_NOUPGRADE);
							return ;
						}
						// The check date is written only when an upgrade is offered, so an
						// automatic check that fails or finds nothing can run again the same day.
						alreayCheckTodayUpdate();
						handler.sendEmptyMessage(CHECK_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CHECK_FAIL);
					}
				}
			};
		}.start();
	}
	/**
	 * 判断下载文件是否位于存储目录之内
	 */
	private boolean isInSavePath(String apkName) throws IOException {
		// Canonical paths resolve ".", ".." and symbolic links, so the prefix test compares real
		// locations.
		String base = new File(UpdateConstants.apkSavepath).getCanonicalPath();
		String target = new File(UpdateConstants.apkSavepath + apkName).getCanonicalPath();
		// The trailing separator stops a sibling such as "apk2" from matching base "apk", and the
		// length test rejects an empty name that resolves to the directory itself.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix) && target.length() > prefix.length();
	}
	/**
	 * 显示下载软件的对话框
	 */
	private void showNoticeDialog() {
		StringBuffer sb=new StringBuffer();//创建StringBuffer对象
		sb.append("版本号："+apkinfo.getApkVersion()+"\n");
		sb.append("文件大小："+apkinfo.getApkSize()+"\n");
		sb.append("更新日志：\n"+apkinfo.getApkLog());
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.upgrade).setTitle("版本更新").setMessage(sb.toString());
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {//下载
				//取得存储下载文件的路径
				String savePath = UpdateConstants.apkSavepath+apkinfo.getApkName();
				// Uses the same path that isInSavePath validated.
				DownloadInstall down = new DownloadInstall(mContext, savePath, apkinfo.getApkVersion(), apkinfo.getApkCode());
				new DownloadAsyncTask(down).execute(apkinfo.getDownloadUrl(),savePath);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {//不更新
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		// TYPE_SYSTEM_ALERT lets the dialog appear from a non-Activity context; Android requires
		// the SYSTEM_ALERT_WINDOW permission for it.
		noticeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		noticeDialog.show();
	}
	
	/**
	 * 判断当前是否已检查更新(作用：主界面下只每天检查一次更新)
	 * @return true 为 用户允许可以检查更新
	 */
	private boolean checkTodayUpdate(){
		SharedPreferences sp = mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		
		String checkdate = sp.getString(UpdateShared.CHECK_DATE, "");
		String updatedate = sp.getString(UpdateShared.UPDATE_DATE, "");
		LogUtils.Log("---checkDate----", checkdate);
		LogUtils.Log("---updateDate---", updatedate);
		// On first run both dates are empty, so both are seeded with today and the installed
		// version code is stored, making checkApkVercode compare against the installed build.
		if("".equals(checkdate) && "".equals(updatedate)){
			int versionCode = IntentUtils.getCurrentVersionCode(mContext);
			String versionName = IntentUtils.getCurrentVersionName(mContext);
			String date = sdf.format(new Date());
			sp.edit().putString(UpdateShared.CHECK_DATE, date).putString(UpdateShared.UPDATE_DATE, date)
			.putString(UpdateShared.APK_VERSION, versionName).putInt(UpdateShared.APK_VERCODE, versionCode).commit();
			return true;
		}
		try {
			// Whole days since updatedate, truncated; parsed dates are at midnight, so at 15:00 on
			// the same day this gives 0 and blocks the check. This class writes updatedate only on
			// first run.
			long between=(new Date().getTime()-sdf.parse(updatedate).getTime())/1000;//除以1000是为了转换成秒
			long day=between/(24*3600);
			if(day < 1){
				return false;
			}
			// Allows one automatic check per calendar day, blocking it when checkdate equals
			// today's formatted date.
			boolean isCheckToday = checkdate.equalsIgnoreCase(sdf.format(new Date()));
			return !isCheckToday;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A stored date that cannot be parsed suppresses automatic checks.
		return false;
	}
	
	/**
	 * 用来通知当前手机已经检查过更新。
	 */
	private void alreayCheckTodayUpdate(){
		String date = sdf.format(new Date());
		SharedPreferences sp = mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		sp.edit().putString(UpdateShared.CHECK_DATE, date).commit();
	}
	/**
	 * 检查vercode是否比上次下载的版本更新
	 */
	private boolean checkApkVercode(){
		SharedPreferences sp = mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE);
		// Defaults to 0 when never stored, so any positive server code counts as newer.
		int vercode = sp.getInt(UpdateShared.APK_VERCODE, 0);
		if(apkinfo.getApkCode() > vercode){
			return true;
		}
		return false;
	}
	
	/**
	 * Preference file name and keys shared by the daily gate, the check-date update and the
	 * version comparison.
	 */
	interface UpdateShared{
		public String SETTING_UPDATE_APK_INFO = "cbt_upgrade_setting";
		public String CHECK_DATE = "checkdate";
		public String UPDATE_DATE = "updatedate";
		public String APK_VERSION = "apkversion";
		public String APK_VERCODE = "apkvercode";
	}
}
