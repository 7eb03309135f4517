/*
 * Public fields for one update entry; version is numeric and the rest are strings.
 */
package com.ralbelio.update;

/**
 * 服务器返回的一个新版本
 */
public class UpdateInfoBean {
	public int version;
	public String content;
	public String is_update;
	public String download_url;
	public String file_size;
	public String update_key;
}
