/*
 * Holds mutable copies of the search key, lowercased name and sort key that quanping consumes
 * while matching.
 */
package com.huawei.g3android.logic.contact;

class StringBuilderCache {
	StringBuilder sb;
	StringBuilder name_sb;
	StringBuilder sort_sb;
	public StringBuilderCache(String str,String name,String sort_key) {
		sb = new StringBuilder(str);
		name_sb = new StringBuilder(name);
		sort_sb = new StringBuilder(sort_key);
	}
}
