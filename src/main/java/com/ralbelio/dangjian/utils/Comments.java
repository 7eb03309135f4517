/*
 * Holds the app's shared constants: server addresses, request paths, preference keys and
 * bundled-asset locations. Some entries are complete URLs built on BASE_URL; others are bare
 * relative paths that a caller must join to a host. LoginInfo reads the preference keys as the
 * names of its stored values. The final entries are compile-time constants, while the non-final
 * ones can be reassigned at runtime by any class.
 */
package com.ralbelio.dangjian.utils;

public class Comments
{

	public static final String DEFAULTURL = "http://www.portal.example/";
	/**
	 * Root that most of the full endpoint URLs below are concatenated onto; changing it moves all
	 * of them at once.
	 */
	public static final String BASE_URL = "http://www.portal.example/lxyz";

	/**
	 * Key names used by LoginInfo inside its preferences file; renaming one means values saved
	 * under the old key are no longer found.
	 */
	public static final String AUTOLOGIN = "isAutoLogin";
	public static final String REMEMBERPASSWORD = "isRememberPassword";
	public static final String USERID = "loginid";
	public static final String PASSWORD = "password";
	public static final String TELNUMBER = "telnumber";

	public static final String GET_MY_SCORE_URL = "http://www.portal.example/lxyz/party/questionScore/queryUserScoreByPage.htm";

	/**
	 * Built from BASE_URL with a leading slash, so BASE_URL itself must not end with one.
	 */
	public static final String SMS_URL = BASE_URL + "/base/authoriza/user/sendSms.htm";
	public static final String REGISTER_URL = BASE_URL + "/base/authoriza/user/saveRegisterUser.htm";
	public static final String LOGIN_URL = BASE_URL + "/base/authoriza/user/login.htm";
	public static final String USERCENTER_CHANGE_PWD = BASE_URL + "/base/authoriza/user/updPsd.htm";
	public static final String CHECK_TELNUMBER_URL = BASE_URL + "/base/authoriza/user/queryUserCount.htm";

	/**
	 * Non-final and ending in "?", so callers are expected to append query parameters directly.
	 */
	public static String GET_UPDATE_URL = "http://www.portal.example/manageApk/manageApk/getVersionAndUrl.html?";
	public static String GET_UPDATE_CACHE_URL = "http://www.portal.example/manageApk/manageApk/default?";

	/**
	 * Start empty and are non-final, so any code that reads them before something assigns a
	 * directory gets "".
	 */
	public static String DATA_ROOT_DIR = "";
	public static String DATA_JSON_DIR = "";

	/**
	 * Relative paths with no host; the caller supplies the base they are joined to, and
	 * GET_VIDEOINFO_URL starts with a slash where its neighbours do not.
	 */
	public static String GET_VIDEOTYPE_LIST_URL = "video/videoType/getVideoType.htm";
	public static String GET_VIDEOLIST_URL = "video/videoInfo/getVideoInfo.htm";
	public static String GET_VIDEOINFO_URL = "/video/videoInfo/getVideoInfo.htm";
	public static String UPDATE_VIDEOINFO_URL = "video/videoInfo/updVideoInfoById.htm";
	public static String UPDATE_PERSONAL_HISTORY_URL = "video/mine/updMineVideo.htm";
	public static String GET_PERSONAL_HISTORY_URL = "video/mine/queryMineVideo.htm";
	public static String DELETE_PERSONAL_HISTORY_URL = "video/mine/deleteVideoMine.htm";

	public static String CHANGE_PASSWORD_URL = "authoriza/user/updPsd.htm";
	public static String CHANGE_TELEPHONE_URL = "authoriza/user/updTelphone.htm";
	
	public static final String HOMELIST_DIR = "assets://json/vitohome.json";
	public static final String FG_HOME_DATA = "assets://json/vitohometab.json";
	public static final String FG_MY_INFO = "assets://json/fg_myinfo.json";
	
	/**
	 * NEWS_URL and PARTYNEWS_URL resolve to the same path.
	 */
	public static final String NEWS_URL = BASE_URL+"/party/news/queryPartyNewsByPage.htm";
	public static final String WEIKETANG_URL = BASE_URL+"/video/vidtype/queryTypeChildByPage.htm";
	
	public static final String ZTDK_LIST_URL = BASE_URL+"/base/authoriza/basetree/getByPaged.htm";
	/**
	 * Type ids are kept as zero-padded strings, so they must be compared as text, not as numbers.
	 */
	public static final String WEIKETANG_TYPEID_CLASS = "00000018";
	public static final String WEIKETANG_TYPEID_TREND = "00000019";
	
	public static final String XILIEJIANGHUA_URL = BASE_URL+"/party/jsoup/getXljhList.htm";
	/**
	 * Ends in "?" so that a query string can be appended to the page address.
	 */
	public static final String XILIEJIANGHUA_SHOW_URL = BASE_URL + "/party/xljh/xljhCon.HTML?";
	
	public static final String PARTYNEWS_URL  = BASE_URL+"/party/news/queryPartyNewsByPage.htm";
	
	public static final String DZZJ_URL = BASE_URL+"/party/constitution/queryDirectory.htm";
	public static final String DZZJ_SHOW_URL = BASE_URL+"/party/rule/rule.HTML";
	
	public static final String ZIWOCESHI_SECOND_URL = BASE_URL+"/party/constitution/queryConstitution.htm";
	public static final String ZIWOCESHI_SECOND_SHOW_URL = BASE_URL+"/party/answer/answer.HTML";
}
