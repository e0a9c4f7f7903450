/*
 * Builds tilde-separated import lines (starting "i~") and export lines (starting "e~") by merging
 * a list of extra records into parent CSSListItem records, with both lists ordered by VISA_HAWB.
 * initialExtra or initialExtraExport sets up a cursor over the extra list. Each later call moves
 * that cursor forward: it skips extras with lower HAWBs, emits one line per extra whose HAWB
 * equals the parent's, and stops at the first larger one, which stays current for the next call.
 * Parents must be passed in ascending HAWB order; extras passed over for one parent are never
 * revisited. The import and export cursors are separate fields of one shared instance and keep
 * their state between calls.
 */
package seb.server;

import java.util.Enumeration;
import java.util.Vector;

import seb.types.CSSListItem;

public class CSSService {
	private static CSSService inst = null;
	/**
	 * extraList, extraEnum and currCli form the import cursor; currCli is the extra record already
	 * read but not yet consumed, and is null before the first read.
	 */
	private Vector extraList = null;
	private Enumeration extraEnum = null;
	private Vector extraListExport = null;
	private Enumeration extraEnumExport = null;
	private CSSListItem currCli = null;
	private CSSListItem currCliExport = null;

	private CSSService() {
	}

	public static CSSService getInstance() {
		if (CSSService.inst == null) {
			CSSService.inst = new CSSService();
		}
		return CSSService.inst;
	}

	/**
	 * Must run before getCSSExtraString, otherwise extraEnum is null; resetting currCli keeps a
	 * record from a previous list from carrying over.
	 */
	public void initialExtra(Vector _extraList) {
		extraList = _extraList;
		extraEnum = extraList.elements();
		currCli = null;
	}

	public void initialExtraExport(Vector _extraList) {
		extraListExport = _extraList;
		extraEnumExport = extraListExport.elements();
		currCliExport = null;
	}

	public String getCSSExtraString(CSSListItem cli) {
		String szRtn = "";
		if (currCli == null) {
			if (!extraEnum.hasMoreElements()) {
				return szRtn;
			}
			currCli = (CSSListItem) extraEnum.nextElement();
		}
		while (true) {
			// A HAWB is compared as two numbers, its first six characters and the rest; for
			// example, extra "1234560789" against parent "1234561000" gives 123456 = 123456 and
			// 789 < 1000, so that extra is skipped. A HAWB shorter than six characters or
			// containing non-digits throws here.
			int hawbInt = Integer.parseInt(currCli.VISA_HAWB.substring(0, 6));
			int hawbInt2 = Integer.parseInt(currCli.VISA_HAWB.substring(6));
			int hawbParentInt = Integer.parseInt(cli.VISA_HAWB.substring(0, 6));
			int hawbParentInt2 = Integer.parseInt(cli.VISA_HAWB.substring(6));

			// An extra beyond the parent means this parent has no extras; currCli is kept for the
			// next parent.
			if (hawbInt > hawbParentInt) {
				return szRtn;
			} else if (hawbInt == hawbParentInt) {
				if (hawbInt2 > hawbParentInt2) {
					return szRtn;
				} else if (hawbInt2 == hawbParentInt2) {
					// The line holds the parent's CR number, HAWB, consignee company (empty when
					// null or blank), origin country, port and flight date, then an empty field,
					// the extra's HS code, quantity, CIF and description, a CR number from
					// SEBServer.lookup, and the MAWB.
					szRtn += "i~" + cli.VISA_CR_NUMBER + "~" + cli.VISA_HAWB + "~"
						+ ((cli.VISA_CONSIGNEE_COMPANY == null || cli.VISA_CONSIGNEE_COMPANY.trim().equals("")) ? ""
							: cli.VISA_CONSIGNEE_COMPANY) + "~" + cli.VISA_ORIGIN_COUNTRY + "~" + cli.ROUTE_PORT
						+ "~" + cli.ROUTE_FLIGHT_DATE + "~" + "~" + currCli.VISA_HSCODE + "~" + currCli.VISA_TDB_QTY
						+ "~" + currCli.VISA_CIF + "~" + currCli.VISA_DESCRIPTION + "~"
						+ SEBServer.lookup.get("FEDEX_CR_NUMBER") + "~" + cli.ROUTE_MAWB + "\n";
					// Each following extra whose HAWB string equals the parent's adds one more
					// line; the first one that differs stays in currCli. This check compares
					// strings, while the loop above compares numbers.
					while (extraEnum.hasMoreElements()) {
						currCli = (CSSListItem) extraEnum.nextElement();
						if (currCli.VISA_HAWB.equals(cli.VISA_HAWB)) {
							szRtn += "i~" + cli.VISA_CR_NUMBER + "~" + cli.VISA_HAWB + "~"
								+ ((cli.VISA_CONSIGNEE_COMPANY == null || cli.VISA_CONSIGNEE_COMPANY.trim().equals(""))
									? "" : cli.VISA_CONSIGNEE_COMPANY) + "~" + cli.VISA_ORIGIN_COUNTRY + "~"
								+ cli.ROUTE_PORT + "~" + cli.ROUTE_FLIGHT_DATE + "~" + "~" + currCli.VISA_HSCODE + "~"
								+ currCli.VISA_TDB_QTY + "~" + currCli.VISA_CIF + "~" + currCli.VISA_DESCRIPTION
								+ "~" + SEBServer.lookup.get("FEDEX_CR_NUMBER") + "~" + cli.ROUTE_MAWB + "\n";
						} else {
							return szRtn;
						}
					}
					// When the list runs out, currCli still holds the last matched extra, so a
					// later call with the same HAWB would emit it again.
					return szRtn;
				} else {
					// A smaller extra has no parent at this point, so it is skipped and the next
					// one is compared.
					if (!extraEnum.hasMoreElements()) {
						return szRtn;
					}
					currCli = (CSSListItem) extraEnum.nextElement();
					continue;
				}
			} else {
				if (!extraEnum.hasMoreElements()) {
					return szRtn;
				}
				currCli = (CSSListItem) extraEnum.nextElement();
				continue;
			}
		}
	}

	/**
	 * Runs the same merge as getCSSExtraString over the export cursor, which initialExtraExport
	 * must have set up first.
	 */
	public String getCSSExtraStringExport(CSSListItem cli) {
		String szRtn = "";
		if (currCliExport == null) {
			if (!extraEnumExport.hasMoreElements()) {
				return szRtn;
			}
			currCliExport = (CSSListItem) extraEnumExport.nextElement();
		}
		while (true) {
			int hawbInt = Integer.parseInt(currCliExport.VISA_HAWB.substring(0, 6));
			int hawbInt2 = Integer.parseInt(currCliExport.VISA_HAWB.substring(6));
			int hawbParentInt = Integer.parseInt(cli.VISA_HAWB.substring(0, 6));
			int hawbParentInt2 = Integer.parseInt(cli.VISA_HAWB.substring(6));

			if (hawbInt > hawbParentInt) {
				return szRtn;
			} else if (hawbInt == hawbParentInt) {
				if (hawbInt2 > hawbParentInt2) {
					return szRtn;
				} else if (hawbInt2 == hawbParentInt2) {
					// Export line: shipper company, or shipper name when the company is null or
					// blank, then destination country, port and flight date, with the origin
					// country in the slot the import line leaves empty.
					szRtn += "e~" + cli.VISA_CR_NUMBER + "~" + cli.VISA_HAWB + "~"
						+ ((cli.VISA_SHIPPER_COMPANY == null || cli.VISA_SHIPPER_COMPANY.trim().equals("")) ? cli.VISA_SHIPPER_NAME
							: cli.VISA_SHIPPER_COMPANY) + "~" + cli.VISA_DESTINATION_COUNTRY + "~" + cli.ROUTE_PORT
						+ "~" + cli.ROUTE_FLIGHT_DATE + "~" + cli.VISA_ORIGIN_COUNTRY + "~" + currCliExport.VISA_HSCODE
						+ "~" + currCliExport.VISA_TDB_QTY + "~" + currCliExport.VISA_CIF + "~"
						+ currCliExport.VISA_DESCRIPTION + "~" + SEBServer.lookup.get("FEDEX_CR_NUMBER") + "~"
						+ cli.ROUTE_MAWB + "\n";
					while (extraEnumExport.hasMoreElements()) {
						currCliExport = (CSSListItem) extraEnumExport.nextElement();
						if (currCliExport.VISA_HAWB.equals(cli.VISA_HAWB)) {
							szRtn += "e~" + cli.VISA_CR_NUMBER + "~" + cli.VISA_HAWB + "~"
								+ ((cli.VISA_SHIPPER_COMPANY == null || cli.VISA_SHIPPER_COMPANY.trim().equals("")) ? cli.VISA_SHIPPER_NAME
									: cli.VISA_SHIPPER_COMPANY) + "~" + cli.VISA_DESTINATION_COUNTRY + "~" + cli.ROUTE_PORT
								+ "~" + cli.ROUTE_FLIGHT_DATE + "~" + cli.VISA_ORIGIN_COUNTRY + "~" + currCliExport.VISA_HSCODE
								+ "~" + currCliExport.VISA_TDB_QTY + "~" + currCliExport.VISA_CIF + "~"
								+ currCliExport.VISA_DESCRIPTION + "~" + SEBServer.lookup.get("FEDEX_CR_NUMBER") + "~"
								+ cli.ROUTE_MAWB + "\n";
						} else {
							return szRtn;
						}
					}
					return szRtn;
				} else {
					if (!extraEnumExport.hasMoreElements()) {
						return szRtn;
					}
					currCliExport = (CSSListItem) extraEnumExport.nextElement();
					continue;
				}
			} else {
				if (!extraEnumExport.hasMoreElements()) {
					return szRtn;
				}
				currCliExport = (CSSListItem) extraEnumExport.nextElement();
				continue;
			}
		}
	}
}
