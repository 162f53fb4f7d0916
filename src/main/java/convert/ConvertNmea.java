package convert;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class for converting raw NMEA data into something that can be processed by
 * BirdGpsExplorer.
 */
public class ConvertNmea
{
  /**
   * Reads every plain file in the folder and writes each $GPGGA sentence as one tab-separated row.
   */
  public static void main(String[] args) throws IOException
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
    
    BufferedWriter bw = new BufferedWriter(new PrintWriter(args.length > 1 ? args[1] : "/Users/analyst/Documents/data/pigeon/pigeon.tsv"));
    bw.write("id\tt\tlon\tlat\taltitude\n");
    
    File dir = new File(args.length > 0 ? args[0] : "/Users/analyst/Documents/data/pigeon/hfRAD03_L_20110627/");
    for (File file : dir.listFiles())
    {
      if (file.isFile())
      {
        BufferedReader br = new BufferedReader(new FileReader(file));
        
        while(br.ready())
        {
          String line = br.readLine();
          
          if(line.startsWith("$GPGGA"))
          {
            // The bird id and the date come from fixed character positions in the file name. The
            // time of day comes from the sentence itself.
            String id = file.getName().substring(13, 15);
            // The two-digit year gets a "20" prefix, and Date.UTC takes year minus
            // 1900. For example, "11" becomes 2011 and then 111.
            int year = Integer.parseInt("20"+file.getName().substring(3, 5))-1900;
            //Date months are zero-based
            int month = Integer.parseInt(file.getName().substring(5, 7))-1;
            int day = Integer.parseInt(file.getName().substring(7, 9));
            
            String[] toks = line.split(",");
            String time = toks[1];
            int hour = Integer.parseInt(time.substring(0, 2));
            int min = Integer.parseInt(time.substring(2, 4));
            int sec = Integer.parseInt(time.substring(4, 6)); 
            Date date = new Date(Date.UTC(year, month, day, hour, min, sec));
            
            try
            {
              // Longitude is field 4 and latitude is field 2, each in degrees and minutes. For
              // example, 5130.5 becomes 51 + 30.5/60 = 51.508333. The letters W and S flip the sign.
              float lon = (float)(Math.floor(Double.parseDouble(toks[4])/100) + Double.parseDouble(toks[4])%100/60); 
              if(toks[5].equalsIgnoreCase("W")) lon *= -1;
              
              float lat = (float)(Math.floor(Double.parseDouble(toks[2])/100) + Double.parseDouble(toks[2])%100/60); 
              if(toks[3].equalsIgnoreCase("S")) lat *= -1;
          
              float altitude = Float.parseFloat(toks[9]);

              bw.write(id+"\t"+sdf.format(date)+"\t"+lon+"\t"+lat+"\t"+altitude+"\n");
            }
            catch (NumberFormatException e)
            {
              // A sentence with an empty or non-numeric coordinate or altitude is printed and
              // skipped. Errors in the time or file-name parsing are not caught here and stop the
              // run.
              System.out.println(e);
            } 
          }
        }
        br.close();
       
      }
    }

    bw.close();
  }
}
