/*
 * Validates ID numbers with regular expressions and a weighted checksum; a null argument throws
 * NullPointerException from matches.
 */
package cn.ralvirel.gaokao.util;

/**
 * Checks a mainland resident ID card number.
 */
public class InputValidator {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private static final String CHECK_DIGITS = "10X98765432";

	/**
	 * @return null for a valid number of 15 digits, or of 17 digits and a check digit (0-9 or X,
	 *         ISO 7064 MOD 11-2); otherwise the hint to show on the field.
	 */
	public static String validate(String idCard) {
		// Fifteen digits pass without any checksum.
		if (idCard.matches("\\d{15}")) {
			return null;
		}
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			return "身份证号应为15位或18位";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// The remainder picks the expected character. For example, a sum of 189 gives 189 % 11 =
		// 2, so the last character must be X, and lowercase x passes too.
		if (CHECK_DIGITS.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
			return "身份证号校验位不正确";
		}
		return null;
	}
}
