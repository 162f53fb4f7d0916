/*
 * Splits GPS rows into one comma-separated file per user id, read from tab-separated records.csv
 * and gps.csv in an input folder. A first pass over records.csv gathers the distinct ids in column
 * 1. For each id, records.csv is read again to collect its record ids from column 0, and gps.csv
 * is then scanned for rows whose first column is one of them. If an id's output file already
 * exists, that id is skipped, so a rerun only produces the missing files.
 */
package convert;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

public class ConvertMdcGps
{
  public static void main(String[] args) throws IOException
  {
    String[] toks;
    BufferedReader br;
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    // Set of distinct ids; the order in which they are visited is not fixed.
    HashSet<Integer> ids = new HashSet<Integer>();
    // The folder of records.csv and gps.csv, and the output folder, may be given as arguments.
    String inputDir = args.length > 0 ? args[0] : "/Users/analyst/Documents/data/mdc/mdcdb/mdcdb_1027";
    String outputDir = args.length > 1 ? args[1] : "/Users/analyst/Documents/data/mdc/for_birdGpsExplorer";

    br = new BufferedReader(new FileReader(inputDir+"/records.csv"));
    while(br.ready())
    {
      toks = br.readLine().split("\t");
      ids.add(Integer.parseInt(toks[1]));
    }
    br.close();
    System.out.println("Found "+ids.size()+" ids.");
    
    for(int id : ids)
    {
      System.out.println("Doing id="+id+"...");
      
      String filename = outputDir+"/"+id+"_gps.csv";
      // Existing output is left untouched.
      if(!new File(filename).exists())
      {
        HashSet<Integer> recordIds = new HashSet<Integer>();
        
        //Get record ids
        br = new BufferedReader(new FileReader(inputDir+"/records.csv"));
        while(br.ready())
        {
          toks = br.readLine().split("\t");
          if(Integer.parseInt(toks[1])==id)
          {
            recordIds.add(Integer.parseInt(toks[0]));
          }
        }
        br.close();

        BufferedWriter bw = new BufferedWriter(new PrintWriter(filename));
        bw.write("id,t,lon,lat,altitude\n");
        
        //Get gps data.
        br = new BufferedReader(new FileReader(inputDir+"/gps.csv"));
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        while(br.ready())
        {
          toks = br.readLine().split("\t");
          if(recordIds.contains(Integer.parseInt(toks[0])))
          {
            // Column 1 holds epoch seconds, which Date needs as milliseconds.
            Date date = new Date(Long.parseLong(toks[1])*1000l);
            // Columns 2 to 4 are copied unchanged, in the order of the header.
            bw.write(id+","+sdf.format(date)+","+toks[2]+","+toks[3]+","+toks[4]+"\n");
          }
        }
        br.close();
        
        bw.close();
      }
    }
  }
}
