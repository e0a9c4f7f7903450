/*
 * Distinct integer constants from 0 through 10, most of them named after a class in this package.
 */
package seb.types;

public interface ITypes {
   /**
    * When referenced as ITypes.X, each name gives an int, not the class of the same name.
    */
   public final static int RouteListItem      = 0;
   public final static int BatchListItem      = 1;
   public final static int VisaListItem       = 2;
   public final static int RouteSignature     = 3;
   public final static int Exp2TNRouteListItem= 4;
   public final static int BatchSignature     = 5;
   public final static int GroupingListItem   = 6;
   public final static int GroupingListItemExport = 7;
   public static final int PreClearListItem = 8;
   public final static int ScannerRouteListItem = 9;
   public final static int ScannerListItem = 10;
}
