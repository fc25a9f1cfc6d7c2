/*
 * Stand-in for the licensing library's obfuscator, which no registry serves; LVL only constructs it.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
