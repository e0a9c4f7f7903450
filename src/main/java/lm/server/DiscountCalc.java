package lm.server;

import lm.types.DVPListItem;

public class DiscountCalc {
	public DiscountCalc() {
	}

	public DVPListItem getDvp(String member_type, String product_code) {
		DVPListItem dvp = new DVPListItem();
		dvp.discount = 0.0;
		dvp.points = 0;
		dvp.voucher = "";

		if (member_type.equals("02")) {
			if ("NB, FB, TA, SM, VW, PG, EH, GO, AF, FF, SR, WS, PB"
					.indexOf(product_code) >= 0) {
				dvp.discount = 0.10;
			} else if ("ST, CB".indexOf(product_code) >= 0) {
				dvp.discount = 0.15;
			}
		} else if (member_type.equals("03")) {
			dvp.voucher = "TRUE";
		} else if (member_type.equals("04")) {
			dvp.discount = 0.05;
		} else if (member_type.equals("11")) {
			if ("NB, SM, VW, PG, EH, FF, SR, PB".indexOf(product_code) >= 0) {
				dvp.discount = 0.15;
			} else if ("FB, TA,  GO, AF, WS".indexOf(product_code) >= 0) {
				dvp.discount = 0.20;
			} else if ("ST, CB".indexOf(product_code) >= 0) {
				dvp.discount = 0.30;
			}
		} else if (member_type.equals("12")) {
			if ("NB, SM, VW, PG, EH, FF, SR, PB".indexOf(product_code) >= 0) {
				dvp.discount = 0.15;
			} else if ("FB, TA,  GO, AF, WS".indexOf(product_code) >= 0) {
				dvp.discount = 0.20;
			} else if ("ST, CB".indexOf(product_code) >= 0) {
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
