/*
 * Runs the example: a script of lines (see Session) against the extension, printing what the game
 * receives after each line. Run it with: mvn -q test -Dtest=Example -Dscript=example/session.txt
 */
package com.melnoria.retroshooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void run() throws Exception
    {
        Session session = new Session();
        System.out.print(session.report("(start: the activity resumes)"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (!line.isBlank() && !line.startsWith("#")) System.out.print(session.run(line));
        }
    }
}
