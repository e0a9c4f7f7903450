/*
 * Builds fixed SQL text selecting distinct ROUTE rows that have a matching VISA row with a null
 * station code, newest first.
 */
package seb.server.database;

public class SelectQuery4StationCode extends SelectQuery {

    public void formQuery(){
     getQuery();
 
    }

	public String getQuery() {
  	// The tab characters separate the concatenated clauses so the keywords do not run together.
  	String query= "select distinct ROUTE.* from ROUTE, VISA" +
		  "\twhere ROUTE.ROUTE_NO = VISA.ROUTE_NO and ROUTE.ROUTE_DATE = VISA.ROUTE_DATE" +
		  "\tand VISA.STATION_CODE IS NULL order by ROUTE.ROUTE_DATE desc, ROUTE.ROUTE_NO desc";
  
 	return query;
	}
  
}
