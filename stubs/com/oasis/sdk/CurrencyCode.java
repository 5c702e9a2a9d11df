/*
 * Stand-in for the OASIS platform SDK's currency codes: only the one the game uses.
 */
package com.oasis.sdk;

public enum CurrencyCode {
	USD
}
