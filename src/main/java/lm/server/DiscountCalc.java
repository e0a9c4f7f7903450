/*
 * Maps a member type code and a product code to a DVPListItem holding a discount fraction, a point
 * count and a voucher flag. All three start at zero or empty, and only the branch matching
 * member_type changes them.
 */
package lm.server;

import java.util.Arrays;

import lm.types.DVPListItem;

public class DiscountCalc {
	public DiscountCalc() {
	}

	// whether the code is one of the comma-separated list's codes
	private static boolean isListed(String list, String product_code) {
		// Splits on a comma plus any following whitespace, so the double space in "FB, TA,  GO"
		// still yields GO. Matching is exact and case-sensitive.
		return Arrays.asList(list.split(",\\s*")).contains(product_code);
	}

	public DVPListItem getDvp(String member_type, String product_code) {
		DVPListItem dvp = new DVPListItem();
		dvp.discount = 0.0;
		dvp.points = 0;
		dvp.voucher = "";

		// member_type must be non-null. Codes are compared as strings, so 2 does not match 02.
		if (member_type.equals("02")) {
			if (isListed("NB, FB, TA, SM, VW, PG, EH, GO, AF, FF, SR, WS, PB", product_code)) {
				dvp.discount = 0.10;
			} else if (isListed("ST, CB", product_code)) {
				dvp.discount = 0.15;
			}
		} else if (member_type.equals("03")) {
			dvp.voucher = "TRUE";
		} else if (member_type.equals("04")) {
			dvp.discount = 0.05;
		} else if (member_type.equals("11")) {
			if (isListed("NB, SM, VW, PG, EH, FF, SR, PB", product_code)) {
				dvp.discount = 0.15;
			} else if (isListed("FB, TA,  GO, AF, WS", product_code)) {
				dvp.discount = 0.20;
			} else if (isListed("ST, CB", product_code)) {
				dvp.discount = 0.30;
			}
		} else if (member_type.equals("12")) {
			if (isListed("NB, SM, VW, PG, EH, FF, SR, PB", product_code)) {
				dvp.discount = 0.15;
			} else if (isListed("FB, TA,  GO, AF, WS", product_code)) {
				dvp.discount = 0.20;
			} else if (isListed("ST, CB", product_code)) {
				dvp.discount = 0.30;
			}
		} else if (member_type.equals("20")) {
			dvp.points = 1;
		} else { // All others
			dvp.voucher = "TRUE";
		}

		return dvp;
	}
}
