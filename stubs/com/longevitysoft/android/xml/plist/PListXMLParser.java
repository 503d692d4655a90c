// Stand-in for the plist parser library GameDataLoader imports (not served by Maven Central):
// only the members GameDataLoader calls; the parsing itself is handed on to dd-plist.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.PropertyListParser;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.InputStream;

public class PListXMLParser {

	private PListXMLHandler handler;

	public void setHandler(PListXMLHandler handler) {
		this.handler = handler;
	}

	public PListXMLHandler getHandler() {
		return handler;
	}

	/**
	 * Parses the whole stream and hands the result to the handler.
	 */
	public void parse(InputStream is) throws Exception {
		handler.setPlist(new PList(PListObject.of(PropertyListParser.parse(is))));
	}
}
