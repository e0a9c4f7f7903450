/*
 * Parses a row and column position written as R<row>C<col> and prints where C sits and the two
 * numbers.
 */
package seb.test;

public class TestParsePos {

    public static void main(String[] argv) {
        String pos="R25C45";
        
        if (pos.length() < 4)
            return;
            
        int rOffset=1;
        int cOffset=0;
        int row=-1;
        int col=-1;
        
        // For R25C45, cOffset is 3, so row comes from "25" and col from "45", printing 3 then
        // 25;45; if parsing fails, both stay -1.
        cOffset=pos.indexOf("C");
        
        try {
            row=Integer.parseInt(pos.substring(rOffset,cOffset));
            col=Integer.parseInt(pos.substring(cOffset+1));
        }catch (Exception ex) {
        }
           
        System.out.println(cOffset);
        System.out.println(""+row+";"+col);     
    }    
}
