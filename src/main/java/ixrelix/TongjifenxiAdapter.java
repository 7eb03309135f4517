/*
 * Array adapter that shows each string in the platform's single-line list row.
 */
package ixrelix;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 统计分析列表：每行一段文字
 */
public class TongjifenxiAdapter extends ArrayAdapter<String> {

	public TongjifenxiAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
