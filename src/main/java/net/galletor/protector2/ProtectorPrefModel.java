package net.galletor.protector2;

/**
 * The settings that AppProtector's screen stores.
 */
public class ProtectorPrefModel {
	public String dismissMode;
	public String password;
}
