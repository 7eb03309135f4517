/*
 * Checks a remote service for a newer build of the installed app, then downloads, verifies and
 * installs it. getUpdateInfoThread runs the HTTP check on a shared background looper. From there,
 * state moves through messages on mHandler: an update dialog, an eight-second timeout that starts
 * the download, progress updates from a separate download thread, and finally an MD5 check against
 * update_key before the install screen opens. The singleton holds the parsed UpdateInfoBean, file
 * size and progress as fields shared by these threads. getInstance must be called first, because
 * the methods that touch Android services read the static context it stores.
 */
package com.ralbelio.update;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralbelio.dangjian.R;
import com.ralbelio.dangjian.utils.HttpUtils;
import com.ralbelio.jsonpaser.JsonUtils;
import com.ralbelio.view.IDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class UpDataAppforService {

    private static final String TAG = UpDataAppforService.class.getName();

    public ProgressDialog mPbarDialog;

    /**
     * Percentage written by the download thread and read after the loop to decide success; only
     * exactly 100 counts as finished.
     */
    public int downloadProgress = 0;

    public String mApkURL;

    public int mNewVer;
    public String mUpTips;

    public String updata_info;

    public String  update_key;

    /**
     * Package whose installed APK downloadSize compares against; while it stays empty no installed
     * app matches and the size difference is 0.
     */
    public String mPackageName = "";

    /**
     * Replaced on every getInstance call, so the latest caller's context is used for dialogs,
     * toasts, preferences and file access.
     */
    private static Context mContext;

    /**
     * Message codes for mHandler; each value from 1000 to 1007 selects one branch of
     * handleMessage.
     */
    public static final int DISMISS_PROGRESS_DG = 1001;

    public static final int DOWNLOAD_PROGRESS = 1002;


    public static final int DOWNLOAD_END = 1003;

    public static final int SHOW_NO_MEMORY = 1004;

    public static final int TIME_OVER = 1005;

    public final static int MSG_DOWNLOAD_ERROR_TIMEOUT = 1006;
    
    public final static int DOWNLOAD_FAILED = 1007; // 下载失败
    
    public static final int SHOW_UPDATE_DIALOG = 1000;

    public static final String TEMP_PACKAGE_NAME = "com.tcl.launcher";

    /**
     * One minute; used as the connect timeout and doubled for the read timeout.
     */
    private static final int DOWNLOAD_PERIOD = 60*1000;

    private static UpDataAppforService mUpDataAppforService = null;

    private IDialog mDialog = null;
    public ProgressBar mProBar = null;

    /**
     * Single background looper shared by the whole class; update checks posted to it run one after
     * another.
     */
    private static final HandlerThread sUpdateThread = new HandlerThread(
            "launcher-update");

    private static final Handler handlerUpdate ;

    static {

        // Started during class loading so getLooper below has a running thread; getLooper waits
        // until the looper is ready.
        sUpdateThread.start();

        handlerUpdate = new Handler(sUpdateThread.getLooper());
    }

    /**
     * Lazily creates the single instance and overwrites the stored context on every call.
     */
    public static UpDataAppforService getInstance(Context context)
    {
        mContext = context;

        if(mUpDataAppforService == null)
        {
            mUpDataAppforService = new UpDataAppforService();
        }

        return mUpDataAppforService;
    }

    /**
     * Returns the versionCode of the package the stored context belongs to, or -1 if the lookup
     * throws, so any served version of 0 or more then counts as newer.
     */
    public int getVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public UpdateInfoBean mUpdateInfo = new UpdateInfoBean();
    
    /**
     * Static and set only after a response with a non-zero total, so once one check succeeds every
     * later getUpdateInfoThread call does nothing for the life of the process.
     */
    public static boolean hasRequestUpdateSuccessed = false;
    
    /**
     * Expected APK size from file_size; compared as-is with free bytes on the data partition, and
     * used as the download total when the server sends no content length.
     */
    public int mFileSize = 0;

    /**
     * Queues the update check on the background looper so callers return at once; results reach
     * the UI only through mHandler messages.
     */
    public void getUpdateInfoThread() {
    	
        Log.d(TAG, "getUpdateInfoThread==> hasRequestUpdateSuccessed:"+hasRequestUpdateSuccessed);
        
        handlerUpdate.post(new Runnable() {

            @Override
            public void run() {

            	if(!hasRequestUpdateSuccessed){
                    String layoutJsonStr = HttpUtils.doGet(HttpUtils.genUpdateReqUrl(
                            mContext.getPackageName(), getVersion()));
                    Log.d(TAG, "UpdateReqUrl====>" + HttpUtils.genUpdateReqUrl(
                            mContext.getPackageName(), getVersion()));
                    Log.d(TAG, "UpdateResponse====>" + layoutJsonStr);
                    
                    try {
                        ObjectMapper objectMapper = JsonUtils.createObjectMapper();
                        UpdateGsonBean bean = objectMapper.readValue(layoutJsonStr, UpdateGsonBean.class);

                        // A total of 0 means no update entry; returning here leaves the flag
                        // false, so a later call asks again.
                        if (bean.getTotal() == 0) {
                            Log.d(TAG, "total == 0");
                            return;
                        }

                        // Set before file_size is parsed, so a non-numeric size still ends with
                        // the request counted as done.
                        hasRequestUpdateSuccessed = true;
                        // Only the first entry of data is used.
                        mUpdateInfo = bean.getUpdateInfo()[0];

                        mFileSize = Integer.valueOf(mUpdateInfo.file_size);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

            	
            		// An update is offered only when the served version code is above the
            		// installed one and a download URL exists.
            		if (mUpdateInfo != null && mUpdateInfo.version > getVersion()
            				&& mUpdateInfo.download_url != null) {
            			
            			Log.d(TAG, "getIgnoreVersion()====>" + getIgnoreVersion());
            			// getUpdateMode returns false in this class, so the forced branch with the
            			// memory check runs only in a subclass that overrides it.
            			if (getUpdateMode()) {
            				if(getAvailableInternalMemorySize() < mFileSize)
            				{
            					Log.d(TAG, "getAvailableInternalMemorySize()====>" + getAvailableInternalMemorySize());
            					Message mess = mHandler.obtainMessage();
            					mess.what = SHOW_NO_MEMORY;
            					mHandler.sendMessage(mess);
            				}
            				else
            				{
            					Message mess = mHandler.obtainMessage();
            					mess.what = SHOW_UPDATE_DIALOG;
            					mess.arg1=0;
            					// arg1 0 selects the automatic dialog, which starts downloading on
            					// its own after a timeout.
            					mHandler.sendMessageDelayed(mess,1000);
            				}	
                        } else {
                            // Optional path: skipped when this exact version was stored as ignored
                            // through saveIgnoreVersion(1).
                            if (mUpdateInfo.version != getIgnoreVersion()) {
                                Message mess = mHandler.obtainMessage();
                                mess.what = SHOW_UPDATE_DIALOG;
    							// arg1 1 selects the dialog without the auto-download timeout.
    							mess.arg1 = 1;
                                mHandler.sendMessageDelayed(mess,1000);
                            }
                        }
            		}
            	}            	
            }
        });
    }

    /**
     * Copies the offer from mUpdateInfo into the m* fields and starts the download only when
     * is_update is the string 1; update_key is kept for the MD5 check in installApk.
     */
    public void updateDialog() {
        if ("1".equals(mUpdateInfo.is_update)) {
            Log.d(TAG, "******There is a new version*******");
            mUpTips = mUpdateInfo.content;
            mNewVer = mUpdateInfo.version;
            mApkURL = mUpdateInfo.download_url;
           update_key = mUpdateInfo.update_key;
           
            
            Log.d(TAG, "mUpTips = " + mUpTips + ";mNewVer = " + mNewVer
                    + ";mApkURL = " + mApkURL+";update_key = "+ update_key);
            
            showDownloadDialog(mApkURL,String.valueOf(mNewVer));
        }
    }
    
    
    private void showDownloadDialog(String apkUrl,String apkVersion){
    	Log.d(TAG, "showDownloadDialog");
    	downloadApk(apkUrl,apkVersion);
    }

    
    private void downloadApk(String apkUrl,String apkVersion){
    	// Fixed name, so each download replaces the previous one in the app's private files
    	// directory.
    	String apkName = "new_cyberui.apk";
    	String apkPath = mContext.getFilesDir()+"/"+apkName;
    	
    	try{        	
        	File  apkFile = new File(apkPath);
        	// Deleting first means no earlier APK remains at this path if the new download fails
        	// before writing.
        	if (apkFile.exists()) {
        		apkFile.delete();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	
    	start_update_thread(apkUrl,apkPath,apkName);
    }
    

    /**
     * Streams the APK on a new plain thread rather than the update looper, and reports only
     * through mHandler, so the UI thread does not block on the network.
     */
    private void start_update_thread(final String apkUrl,final String apkPath,final String apkName) {
        Log.d(TAG, "start_update_thread->" + apkUrl + "&" + apkPath);

        new Thread() {
            public void run() {
                try {
                    Runtime runtime = Runtime.getRuntime();
                    int s_apk_total = 0;
                    int total = 0;
                    int lProgress = 0;
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();

                    conn.setConnectTimeout(DOWNLOAD_PERIOD);
                    conn.setReadTimeout(2 * DOWNLOAD_PERIOD);

                    // -1 means the server sent no length; the size from the update info is used
                    // instead.
                    s_apk_total = conn.getContentLength();

                    if (s_apk_total == -1) {
                        s_apk_total = mFileSize;
                    }

                    Log.d(TAG, "the apk filelength = " + s_apk_total);
                    InputStream is = conn.getInputStream();


                    // Writes into the files directory under apkName, the same path apkPath names
                    // and installApk later opens.
                    FileOutputStream fos = mContext.openFileOutput(apkName, Context.MODE_WORLD_READABLE);
                    byte[] buffer = new byte[1024];
                    int len = is.read(buffer);
                    while (len > 0) {
                        total += len;
                        // Percent of bytes received, truncated: 512000 of 1024000 gives 50. With a
                        // total of 0 the division is infinite and intValue yields
                        // Integer.MAX_VALUE, so the download cannot reach 100.
                        downloadProgress = Double.valueOf(1.0 * total / s_apk_total*100).intValue();
                        
                        // Posts only when the whole percentage changes, giving at most one message
                        // per percent instead of one per 1 KB read.
                        if (downloadProgress != lProgress) {
                        	lProgress = downloadProgress;
                            Message mess = mHandler.obtainMessage();
                            mess.what = DOWNLOAD_PROGRESS;
                            mess.obj = downloadProgress;
                            mHandler.sendMessage(mess);
                        }
                        
                        fos.write(buffer, 0, len);
                        len = is.read(buffer);
                    }
                    fos.flush();
                    is.close();
                    fos.close();
                } catch (SocketTimeoutException e) { 
					e.printStackTrace();
					Message mess = mHandler.obtainMessage();
					mess.what = MSG_DOWNLOAD_ERROR_TIMEOUT;
					mHandler.sendMessage(mess);
					return;
				} catch (Exception e) {
                    Log.d(TAG, "download faild:download err");
                    e.printStackTrace();

                    Message mess = mHandler.obtainMessage();
                    mess.what = DISMISS_PROGRESS_DG;
                    mHandler.sendMessage(mess);
                }
                
                // Success is judged only by the computed percentage; a body longer or shorter than
                // the expected total lands in the failure branch.
                if(downloadProgress == 100)	 {
                	Message messend = mHandler.obtainMessage();
					messend.what = DOWNLOAD_END;
					messend.obj = apkPath;
					mHandler.sendMessage(messend);
				}
				else{
					Message messend = mHandler.obtainMessage();
					messend.what = DOWNLOAD_FAILED;
					mHandler.sendMessage(messend);
				}
				
            }
        }.start();
    }

    /**
     * The no-arg Handler binds to the looper of the thread that constructs the instance, so the
     * first getInstance call must run on a thread with a looper, normally the UI thread, for the
     * dialogs and toasts here to work.
     */
    @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            Log.d(TAG, "msg.what->" + msg.what);
            switch (msg.what) {
                case SHOW_UPDATE_DIALOG:
                    if (msg.arg1 == 1) {
                        showUpdateDialog(mContext.getString(R.string.manual_update_title),
                                mContext.getString(R.string.manual_update_tip), mUpdateInfo.content ,1 );
                    } else {
                        // 提示用户升级
                        String tip = mContext.getString(R.string.auto_update_tip);
                        StringBuffer tipBuffer = new StringBuffer(tip);
                        // Inserts the version after the first three characters of the tip: version
                        // 12 in a tip reading abcdef gives abc12def, and a tip shorter than three
                        // characters throws.
                        tipBuffer.insert(3, mUpdateInfo.version);
                        tip = tipBuffer.toString();
                        showUpdateDialog(mContext.getString(R.string.manual_update_title),
                                tip, mUpdateInfo.content ,0);
                    }
                    break;
                case DISMISS_PROGRESS_DG:
                    if (mPbarDialog != null) {
                        mPbarDialog.dismiss();
                    }
                    break;
                case DOWNLOAD_PROGRESS:
                	// Relies on mPbarDialog existing: TIME_OVER creates it while handling the same
                	// message that starts the download, and messages run in order, so progress
                	// arrives afterwards.
                	mPbarDialog.setProgress((Integer)msg.obj);
                    Log.d(TAG, "downloadProgress = "+ downloadProgress);
                    break;

                case DOWNLOAD_END:
                    if (mPbarDialog != null)
                    {
                        mPbarDialog.dismiss();
                    }
                    String installApkPath = (String)msg.obj;
                    Log.d(TAG, "installApkPath->" + installApkPath);
                    installApk(installApkPath);
                    break;
                case SHOW_NO_MEMORY:
                {
                    Toast.makeText(mContext, R.string.no_memory, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Auto-update path: dismisses the prompt, starts the download through
                // updateDialog, then shows the progress dialog.
                case TIME_OVER:
                {
                    
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    updateDialog();
                    showProgressDialog();
                    break;
                }
                case MSG_DOWNLOAD_ERROR_TIMEOUT:
                {
                    if (mPbarDialog != null) {
                        mPbarDialog.dismiss();
                    }
                    Toast.makeText(mContext, R.string.update_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                case DOWNLOAD_FAILED:
                {
                    if (mPbarDialog != null) {
                        mPbarDialog.dismiss();
                    }
                    Toast.makeText(mContext, R.string.update_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    /**
     * Installs only if the file's MD5 matches update_key, ignoring case and surrounding spaces; on
     * a mismatch or a missing value the file is deleted and a failure toast is shown.
     */
    private void installApk(String apkPath) {
        Log.d(TAG, "installApk" + apkPath);

        File file = new File(apkPath);
        String md5_key = MD5Confirm.getFileMD5(file);
        Log.d(TAG, "MD5Key->" + md5_key);
        if (md5_key == null || update_key == null
                || !md5_key.trim().equalsIgnoreCase(update_key.trim())) {
            Log.d(TAG, "installApk: md5 mismatch, expected " + update_key);
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(mContext, R.string.update_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the stored context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Joins the lines of a UTF-8 stream with the line breaks dropped; on a read error it returns
     * an empty string.
     */
    public String InputStreamtoString(InputStream is) {
        String line = "";
        String string = "";
        try {
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();

            string = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Hook for a forced-update mode; false here selects the optional path in getUpdateInfoThread.
     */
    protected boolean getUpdateMode() {
    	return false;
    }

    @SuppressWarnings("deprecation")
	public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 1 stores the currently offered version as ignored, 2 clears it, and any other value does
     * nothing; commit writes synchronously.
     */
    protected void saveIgnoreVersion(int i) {
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        switch (i) {
            case 1:
                editor.putInt("IGNORE_VERSION", mUpdateInfo.version);
                editor.commit();
                break;
            case 2:
                editor.remove("IGNORE_VERSION");
                editor.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 when nothing is stored; any offered version is at least 0 after the newer-version
     * check, so -1 never suppresses an offer.
     */
    protected int getIgnoreVersion() {
        SharedPreferences sp = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        return sp.getInt("IGNORE_VERSION", -1);

    }

    /**
     * Creates a new cancelable 0 to 100 dialog; DOWNLOAD_PROGRESS updates it, and the end and
     * error messages dismiss it.
     */
    public void showProgressDialog() {
        mPbarDialog = new ProgressDialog(mContext);
        mPbarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPbarDialog.setMessage("下载中...");
        mPbarDialog.setCancelable(true);
        mPbarDialog.setMax(100);
        mPbarDialog.show();
        mProBar = new ProgressBar(mContext);
        mProBar.setMax(100);
    }
    
    /**
     * The message body comes from content, with <br /> tags turned into line breaks and <br>
     * removed. For showButtons 0, an 8-second TIME_OVER is scheduled when the dialog shows, and
     * that message then starts the download.
     */
    public void showUpdateDialog(String title, String tip, String content ,final  int showButtons) {
        Log.d(TAG, "showUpdateDialog");
        mDialog = new IDialog(mContext);

        mDialog.setIcon(R.drawable.update_dialog_icon);

        mDialog.setTitleView("三维城市升级提示");
        String message = "-欢迎使用最新版本，更新如下-\n\n" + content;
        message = message.replace("<br />", " \n").replace("<br>", "");
        mDialog.setMessage(message);

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.d(TAG, "mDialog.OnShow");
                if (showButtons==0){
                    Message message = mHandler.obtainMessage();
                    message.what = TIME_OVER;
                    // Removing the older message keeps only one timeout pending if the dialog is
                    // shown again.
                    if (mHandler.hasMessages(TIME_OVER)) {
                        mHandler.removeMessages(TIME_OVER);
                    }
                    mHandler.sendMessageDelayed(message, 8000);
                }
            }
        });
        mDialog.show();
        Log.d(TAG, "showUpdateDialog==>mDialog.show()");
    }

    /**
     * Converts bytes to megabytes with two decimals, rounded down: 1572864 gives 1.50 and 1000000
     * gives 0.95.
     */
    public BigDecimal parseApkSize(int apk_size) {// 格式化文件的大小
        return new BigDecimal(apk_size / 1048576.0).setScale(2,
                BigDecimal.ROUND_DOWN);
    }

    /**
     * Size difference between the offered APK (file_size) and the installed APK of mPackageName,
     * in megabytes; with no matching package it returns 0.00, and a smaller new file gives a
     * negative value.
     */
    public BigDecimal downloadSize() {
        PackageManager mPackageManager = mContext.getPackageManager();
        PackageInfo mPackageInfo = null;
        int downloadSize = 0;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<ApplicationInfo> appList = mPackageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES); // 获取所有安装的应用程序信息
        for (ApplicationInfo ai : appList) {
            if (ai.packageName.equals(mPackageName)) {
                String sourcedir = ai.publicSourceDir;
                String new_apk_size = mUpdateInfo.file_size;
                downloadSize = Integer.parseInt(new_apk_size) - (int) new File(sourcedir).length();
            }
        }
        return parseApkSize(downloadSize);
    }

}
