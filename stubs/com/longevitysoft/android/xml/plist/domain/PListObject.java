// Stand-in for the plist parser library GameDataLoader imports (not served by Maven Central):
// a plist value, built from what dd-plist parsed.
package com.longevitysoft.android.xml.plist.domain;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.Map;

public abstract class PListObject {

	/**
	 * A dict keeps its entries; any other value is kept as its text.
	 */
	public static PListObject of(NSObject object) {
		if (object instanceof NSDictionary) {
			Dict dict = new Dict();
			for (Map.Entry<java.lang.String, NSObject> entry : ((NSDictionary) object).entrySet()) {
				dict.getConfigMap().put(entry.getKey(), of(entry.getValue()));
			}
			return dict;
		}
		return new String(object.toString());
	}
}
