/*
 * Checks user input with regular expressions; the ID check adds a weighted checksum over the first
 * 17 digits.
 */
package com.talvetor.common.util;

public class ValidateUtil {
	private static final int[] CARD_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CARD_CHECK_CODES = "10X98765432";

	/** Two or more Chinese characters, optionally joined by a middle dot (e.g. 买买提·艾力). */
	public static boolean isChineseName(String name) {
		// The length test rejects a single character; the pattern already rules out a leading,
		// trailing or doubled dot.
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2;
	}

	/** A resident ID card number: 15 digits, or 17 digits and the check code of GB 11643. */
	public static boolean isValidCardId(String cardId) {
		if (cardId == null) {
			return false;
		}
		if (cardId.matches("\\d{15}")) {
			return true;
		}
		if (!cardId.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (cardId.charAt(i) - '0') * CARD_WEIGHTS[i];
		}
		// E.g. a sum of 25 gives 25 % 11 = 3 and CARD_CHECK_CODES.charAt(3) = '9', so the last
		// character must be 9; a lower-case x counts as X.
		return Character.toUpperCase(cardId.charAt(17)) == CARD_CHECK_CODES.charAt(sum % 11);
	}
}
