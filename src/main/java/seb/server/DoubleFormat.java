/*
 * Holds one shared default-locale NumberFormat that prints numbers without grouping, with one to
 * four fraction digits and one to eight integer digits.
 */
package seb.server;

import java.text.NumberFormat;

class DoubleFormat
{
        public static NumberFormat df = null;

        static {
                df = NumberFormat.getNumberInstance();
                df.setMinimumFractionDigits(1);
                df.setGroupingUsed(false);
                df.setMaximumFractionDigits(4);
                df.setMinimumIntegerDigits(1);
                df.setMaximumIntegerDigits(8);
        }
}
