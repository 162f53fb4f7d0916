/*
 * Reads a tab-separated gull occurrence table, builds one Record per row, sorts the records by
 * bird and time, and groups fast, closely spaced fixes into numbered trips. Speeds are computed
 * while reading, from each row and the row before it, so they follow input order rather than
 * sorted order. The trip pass walks the sorted list with a buffer of candidate points and gives a
 * trip id to runs long enough. Only Herring Gull rows are written to the output table, with their
 * trip ids.
 */
package convert;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.TimeZone;

import org.sydevel.aidan.apps.BirdGpsExplorerApp;

/**
 * Class for converting tab-delimited gull tracking data.
 */
public class ConvertEricGulls
{
  /**
   * Records sort by bird id, then by timestamp, which puts each bird's fixes together in time
   * order for the trip pass.
   */
  static class Record implements Comparable<Record>
  {
    String birdId;
    String type;
    String gender;
    String lifeStage;
    Date date;
    float lat;
    float lon;
    float h;
    /**
     * Speed from the previous row of the same bird, in input order; a bird's first row keeps 0.
     */
    float spd;
    /**
     * Stays 0 for any record that never joins a trip.
     */
    int tripId;
    boolean tripFlag = false;

    @Override
    public int compareTo(Record o)
    {
      int returnValue = birdId.compareTo(o.birdId);
      if(returnValue == 0) returnValue = date.compareTo(o.date);
      return returnValue;
    }
    
  }
  
  public static void main(String[] args)
  {  
    // Up to seven decimals with trailing zeros dropped, for example 4.5f is written as 4.5.
    DecimalFormat df = new DecimalFormat("0.#######");
    // The trailing Z is matched as a literal, so the GMT zone set below is what makes parsing
    // treat times as UTC.
    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    inputSdf.setTimeZone(TimeZone.getTimeZone("gmt"));
    SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    outputSdf.setTimeZone(TimeZone.getTimeZone("gmt"));
 
    ArrayList<Record> records = new ArrayList<Record>();
    
    try
    {
      // The first argument, if given, names the input table.
      BufferedReader br = new BufferedReader(new FileReader(args.length > 0 ? args[0] : "/Users/analyst/Documents/data/dwca-bird-tracking-gull-occurrences-v5.5/occurrence.txt"));
      String[] toks;
      br.readLine(); //ignore header
      
      Record prevRecord = null;
      
      while(br.ready())
      {
        toks = br.readLine().split("\t");
        Record record = new Record();
        // Interning lets the many rows of one bird share a single String.
        record.birdId = toks[17].intern();
        record.type = toks[42].intern();
        record.gender = toks[15].intern();
        record.lifeStage = toks[16].intern();
        
        record.lon = Float.parseFloat(toks[25]);
        record.lat = Float.parseFloat(toks[24]);
        record.date = inputSdf.parse(toks[21]);
        // An empty altitude field leaves h at 0.
        if(!(toks[23].isEmpty())) record.h = Float.parseFloat(toks[23]);
        
        //Speeds.. Very important.
        if(prevRecord!=null && prevRecord.birdId.equals(record.birdId))
        {
          // Distance divided by elapsed seconds; for example, 100 between fixes 50 s apart gives
          // 2.
          record.spd = BirdGpsExplorerApp.distanceInMetres(prevRecord.lon, prevRecord.lat, record.lon, record.lat)/((record.date.getTime() - prevRecord.date.getTime())/1000.0f);
        }
        
        records.add(record);
        prevRecord = record;
      }
      br.close();
    }
    catch (IOException e)
    {
      System.out.println(e);
      // Either failure stops the program with status 1 before any output is written.
      System.exit(1);
    }
    catch (ParseException e)
    {
      System.out.println(e);
      System.exit(1);
    }
    
    // The run detection below relies on this order, so that consecutive records belong to one bird
    // and increase in time.
    Collections.sort(records);
    
    //Screen out by speed and time.
    int tripId = 1;
    int allocatedNum = 0;
    LinkedList<Record> buffer = new LinkedList<Record>();
    // A record extends the buffer only if it is fast (spd above 2), belongs to the same bird and
    // comes under an hour after the last buffered point.
    for(Record record : records)
    { 
      //This record seems to carry on from the last one.           
      if(!buffer.isEmpty() && 
          ((record.date.getTime()-buffer.getLast().date.getTime())/1000.0f/60/60) < 1 && 
          buffer.getLast().birdId.equals(record.birdId) && 
          record.spd > 2)
      {
        //Continue buffering.
        buffer.add(record);
      }
      else
      {
        // A run of four or more points becomes a trip; for example, three fast points and then a
        // slow one are thrown away.
        if(buffer.size() > 3)
        {
          //Make this out; the buffer is big enough.
          for(Record bufferedRecord : buffer)
          {
            bufferedRecord.tripId = tripId;
            allocatedNum++;
          }
          buffer.clear();
          tripId++;
          // A new run may only start with a fast record.
          if(record.spd > 2) buffer.add(record);
        }
        else
        {
          buffer.clear();
          if(record.spd > 2) buffer.add(record);
        }
      }
    }
    // A run still open at the end of the data is made a trip in the same way.
    if(buffer.size() > 3)
    {
      for(Record bufferedRecord : buffer)
      {
        bufferedRecord.tripId = tripId;
        allocatedNum++;
      }
      tripId++;
    }
    // tripId always holds the next unused id, so the count of trips is one less.
    System.out.println(allocatedNum +" points allocated to "+(tripId-1)+"trips");

    System.out.println("Done");

    try
    {
      // The second argument, if given, names the output file.
      BufferedWriter bw = new BufferedWriter(new PrintWriter(args.length > 1 ? args[1] : "/Users/analyst/Documents/data/dwca-bird-tracking-gull-occurrences-v5.5/output/gulls_colony-herring.tsv"));
      bw.write("id\tt\tlon\tlat\th\tspd\tc:gender\tc:species\tc:lifeStage\ttrip_id\n");
      for(Record record : records)
      {
        // Trips are numbered across all species, so the trip ids written here may skip numbers.
        if(record.type.equals("Herring Gull"))
        {
          bw.write(record.birdId+"\t"+outputSdf.format(record.date)+"\t"+df.format(record.lon)+"\t"+df.format(record.lat)+"\t"+df.format(record.h)+"\t"+df.format(record.spd)+"\t"+record.gender+"\t"+record.type+"\t"+record.lifeStage+"\t"+record.tripId+"\n");
        }
      }
      bw.close();      
    }
    catch (IOException e)
    {
      System.out.println(e);
    }
  }

}
