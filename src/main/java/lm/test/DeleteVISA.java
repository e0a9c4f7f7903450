/*
 * Rounds a sample double to at most three decimal places through DecimalFormat, parses that text
 * back into a double and prints it, or prints any exception.
 */
package lm.test;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DeleteVISA {

	static public void main(String argv[]) {
		try {
			BigDecimal b = new BigDecimal(34.567888);

			Double dou = new Double(34787.226222);

			DecimalFormat df = new DecimalFormat("##.###");
			String sdou = df.format(dou.doubleValue());
			double dd = Double.parseDouble(sdou);

			System.out.println(dd);

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}
}
