/*
 * Runs each command-line converter's main on inputs under src/test/resources and checks the text
 * it writes, read back line by line and compared as strings. Every output goes into a JUnit
 * TemporaryFolder, so each test starts from an empty folder. The NMEA test sets the JVM-wide
 * default time zone to one away from UTC around the call and restores it in a finally block.
 */
package convert;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertersTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Files.readAllLines decodes UTF-8 and drops the line terminators, so rows compare without
   * newlines.
   */
  static List<String> lines(File file) throws Exception
  {
    return Files.readAllLines(file.toPath());
  }

  @Test
  public void gullsGetSpeedsTripsAndOnlyHerringGullRows() throws Exception
  {
    File out = new File(tmp.getRoot(), "gulls.tsv");
    ConvertEricGulls.main(new String[] {"src/test/resources/gulls/occurrence.txt", out.getPath()});

    List<String> rows = lines(out);
    assertEquals("id\tt\tlon\tlat\th\tspd\tc:gender\tc:species\tc:lifeStage\ttrip_id", rows.get(0));
    // Bird 402 is a Lesser Black-backed Gull and is left out.
    assertEquals(8, rows.size());
    // The coordinates are printed from floats, so 3.1 comes out as 3.0999999. This first fix has
    // speed 0 and trip 0.
    assertEquals("311\t2013-06-01 10:00:00\t3.0999999\t51.2000008\t10\t0\tfemale\tHerring Gull\tadult\t0", rows.get(1));
    for(int i = 2; i < 7; i++)
    {
      // The speed is column 5 and the trip id is column 9, as in the header row.
      String[] toks = rows.get(i).split("\t");
      // 0.01 degree of latitude, about 1112 m, in 300 s.
      assertEquals(3.706, Float.parseFloat(toks[5]), 0.002);
      assertEquals("1", toks[9]);
    }
    // An empty height gives 0.
    assertEquals("0", rows.get(2).split("\t")[4]);
    // A fast fix two hours after the last one ends the trip.
    assertEquals("0", rows.get(7).split("\t")[9]);
  }

  @Test
  public void mdcWritesOneFilePerIdAndKeepsExistingFiles() throws Exception
  {
    File existing = tmp.newFile("7_gps.csv");
    Files.write(existing.toPath(), "kept\n".getBytes());
    // The second argument is a directory, and each id gets its own <id>_gps.csv in it. 00:16:40 is
    // 1000 s after the epoch.
    ConvertMdcGps.main(new String[] {"src/test/resources/mdc", tmp.getRoot().getPath()});

    assertEquals(Arrays.asList("id,t,lon,lat,altitude", "5,1970-01-01 00:16:40,-1.5,50.25,12",
        "5,1970-01-01 01:00:00,-1.6,50.5,14"), lines(new File(tmp.getRoot(), "5_gps.csv")));
    // The file for id 7 existed before the run and still holds only "kept".
    assertEquals(Arrays.asList("kept"), lines(existing));
  }

  @Test
  public void nmeaWritesEachGgaSentenceAndSkipsBadNumbers() throws Exception
  {
    File out = new File(tmp.getRoot(), "nmea.tsv");
    // Sentence times are UTC whatever the machine's time zone.
    TimeZone zone = TimeZone.getDefault();
    // Berlin is ahead of UTC, so any use of the local zone would move the expected hours.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    try
    {
      ConvertNmea.main(new String[] {"src/test/resources/nmea", out.getPath()});
    }
    finally
    {
      // The zone is restored in finally, so a converter that throws cannot leave it changed for
      // later tests.
      TimeZone.setDefault(zone);
    }

    List<String> rows = lines(out);
    assertEquals("id\tt\tlon\tlat\taltitude", rows.get(0));
    List<String> data = rows.subList(1, rows.size());
    // Sorting makes the check independent of the order in which files and sentences are read. Only
    // three data rows are expected.
    Collections.sort(data);
    // Coordinates are degrees and minutes: 4807.038 is 48 + 7.038/60.
    assertEquals(Arrays.asList("A1\t2011-06-27 12:35:19\t11.516666\t48.1173\t545.4",
        "A1\t2011-06-27 12:35:20\t-11.516666\t-48.1173\t546.0",
        "B2\t2011-06-28 08:00:00\t-0.16666667\t51.508335\t20.5"), data);
  }
}
