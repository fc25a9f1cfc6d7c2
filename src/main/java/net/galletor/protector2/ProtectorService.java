package net.galletor.protector2;

/**
 * Holds the last package that the lock screen was shown for. No monitoring loop is written here:
 * the lock screen is started by an intent carrying the extra packageName.
 */
public class ProtectorService {
	public static String lastPackageName;
}
