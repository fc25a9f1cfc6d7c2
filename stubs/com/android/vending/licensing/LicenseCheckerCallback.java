/*
 * Stand-in for the licensing library's callback interface, which no registry serves; only the
 * members that LVL implements.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	/** Why a check could not be made; the stand-in server never reports one. */
	enum ApplicationErrorCode {
	}
}
