// Stand-in for the plist parser library GameDataLoader imports (not served by Maven Central):
// a parsed property list.
package com.longevitysoft.android.xml.plist.domain;

public class PList {

	private final PListObject rootElement;

	public PList(PListObject rootElement) {
		this.rootElement = rootElement;
	}

	public PListObject getRootElement() {
		return rootElement;
	}
}
