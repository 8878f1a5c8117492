/*
 * Keeps a history of search keywords in the "my_shared" preferences, under "search_list", as one
 * string in which each keyword is followed by the separator, newest first. addSearchKeyword puts
 * the new word at the front and commits. getSearchHistory splits the string and drops repeats,
 * keeping each word's first (newest) occurrence.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关键字搜索历史记录
 */
public class SearchHistory {
	
	/* 分隔符	 */	
	private static String separator = "#SEPARATOR#";
	private SearchHistory(){}

	/**
	 * 来一个新的关键字就存入SharedPreferences
	 * @param context
	 * @param word
	 */
	public static void addSearchKeyword(Context context, String word) {
		
		if (word != null && !"".equals(word)) {

			SharedPreferences sp = context.getSharedPreferences("my_shared", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			StringBuffer result = new StringBuffer();
			String wordL = sp.getString("search_list", "");

			//word 已在列表中时调用 replace，其返回值未被使用；重复项在读取时去除
			List<String> wlh = getSearchHistory(context);
			for (int j = 0; j < wlh.size(); j++) {
				if (word.equals(wlh.get(j))) {
					wordL.replace(separator + word + separator, separator);
					wordL.replace(word + separator, "");
					wordL.replace(""+separator, "");
				}
			}

			// Example: a stored "b#SEPARATOR#a#SEPARATOR#" plus the word "a" becomes
			// "a#SEPARATOR#b#SEPARATOR#a#SEPARATOR#", which reads back as [a, b].
			if ("".equals(wordL)) {
				result.append(word);
				result.append(separator);
			} else {
				result.append(word);
				result.append(separator);
				result.append(wordL);
			}
			ed.putString("search_list", result.toString());
			ed.commit();
		}
	}

	/**
	 * 实现从SharedPreferences读取
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getSearchHistory(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("my_shared", Context.MODE_PRIVATE);
		String wordL = sp.getString("search_list", "");
		// split takes a regex, and this separator contains no special characters. Trailing empty
		// pieces are dropped, but an empty stored value yields one empty string.
		String[] wordList = wordL.split(separator);
		ArrayList<String> wlh = new ArrayList<String>();
		
		for (int i = 0; i < wordList.length; i++) {
			wlh.add(wordList[i]);
		}

		//再去重
		for (int i = 0; i < wlh.size() - 1; i++) {
			// Later copies are removed, scanning from the end inward, so the newest-first order of
			// the remaining words is kept.
			for (int j = wlh.size() - 1; j > i; j--) {
				if (wlh.get(j).equals(wlh.get(i))) {
					wlh.remove(j);
				}
			}
		}
		return wlh;
		
	}

}
