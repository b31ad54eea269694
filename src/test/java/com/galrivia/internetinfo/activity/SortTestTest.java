/*
 * Checks the text that SortTest.main prints before and after sorting an array, by capturing
 * standard output.
 */
package com.galrivia.internetinfo.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class SortTestTest {

    @Test
    public void mainPrintsTheArrayBeforeAndAfterSorting() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            SortTest.main(new String[0]);
        } finally {
            // Restoring in finally keeps a failing main from leaving later tests writing into the
            // buffer.
            System.setOut(out);
        }
        // Line separators are turned into \n so the expected text matches on every platform.
        assertEquals("排序前数组为：\n1 53 18 23 34 95 45 89 90 35 3 \n排序后数组为：\n1 3 18 23 34 35 45 53 89 90 95 ",
                printed.toString().replace(System.lineSeparator(), "\n"));
    }
}
