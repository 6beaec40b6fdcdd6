/*
 * Checks an 18-character ID number by its format and by a weighted checksum of its first 17
 * digits.
 */
package com.DrariZo.HealthCloud.util;

/**
 * 18位身份证号码校验：前17位为数字，第18位为按 GB 11643 计算的校验码（0-9 或 X）
 */
public class VerifyPersonID {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public static boolean verify(String strPersonID) {
		if (strPersonID == null || !strPersonID.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (strPersonID.charAt(i) - '0') * WEIGHTS[i];
		}
		// sum % 11 indexes the expected check character: remainder 0 gives '1' and 2 gives 'X'.
		// Upper-casing means a lowercase x also passes.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(strPersonID.charAt(17));
	}
}
