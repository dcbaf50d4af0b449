/*
 * Wraps one VersionModel under the version field, which stays null until set.
 */
package com.zalsanor.interfacelib;

public class VersionGetResult {
	private VersionModel version;

	public VersionModel getVersion() {
		return version;
	}

	public void setVersion(VersionModel version) {
		this.version = version;
	}
}
