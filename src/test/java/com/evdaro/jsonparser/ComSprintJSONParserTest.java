/*
 * Tests drive ComSprintJSONParser.main in its print, getValue and printToFile modes, reading
 * either what it prints (captured by run) or the file it writes into a per-test temporary
 * directory. Each expected report has two header lines (identifier and label, then item and parent
 * counts), a column line, and one row per item in file order, where any missing parent or
 * attribute shows as "undefined".
 */
package com.evdaro.jsonparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each mode through main on the sample file and checks what it prints or writes.
 */
class ComSprintJSONParserTest {

    /**
     * Passed to main exactly as written, so the expected reports depend on this file's contents:
     * five items, two of them parents.
     */
    private static final String SAMPLE = "countries.json";

    /**
     * JUnit gives each test a fresh directory and removes it afterwards, so written files never
     * carry over between tests.
     */
    @TempDir
    Path dir;

    /**
     * Swaps System.out for an in-memory stream; the finally block restores the console even if
     * main throws, so later tests print normally.
     */
    private static String run(String... args) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            ComSprintJSONParser.main(args);
        } finally {
            System.setOut(console);
        }
        // Platform line separators become "\n" so the expected strings hold on any operating
        // system.
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    void printShowsTheReport() throws Exception {
        assertEquals("Identifier: name,Label: name\n"
                + "Item Count: 5,Parent Count: 2\n"
                + "parent,name,capital,population,type,\n"
                + "undefined,Africa,undefined,undefined,continent\n"
                + "undefined,Europe,undefined,undefined,continent\n"
                + "Africa,Egypt,undefined,104 million,country\n"
                + "Africa,Kenya,undefined,undefined,country\n"
                + "Europe,France,Paris,68 million,country\n", run(SAMPLE, "print"));
    }

    @Test
    void printFindsParentsAnywhereByExactNameAndReportsItemsWithoutAttributes() throws Exception {
        // Africa comes after the child it references, and "Niger" is a prefix of "Nigeria"; the
        // expected rows show the parent is still found and only the exact name "Nigeria" gets it.
        Path late = dir.resolve("late.json");
        Files.writeString(late, """
                {
                  "identifier": "name",
                  "label": "name",
                  "items": [
                    {
                      "name": "Niger"
                    },
                    {
                      "name": "Nigeria",
                      "map": "https://example.org/ng"
                    },
                    {
                      "name": "Africa",
                      "children": [
                        { "_reference": "Nigeria" }
                      ]
                    }
                  ]
                }
                """);
        assertEquals("Identifier: name,Label: name\n"
                + "Item Count: 3,Parent Count: 1\n"
                + "parent,name,map,\n"
                + "undefined,Niger,undefined\n"
                + "Africa,Nigeria,https://example.org/ng\n"
                + "undefined,Africa,undefined\n", run(late.toString(), "print"));

        // With no children anywhere, the parent count is 0 and the only columns are parent and
        // name.
        Path bare = dir.resolve("bare.json");
        Files.writeString(bare, """
                {
                  "identifier": "name",
                  "label": "name",
                  "items": [
                    {
                      "name": "Kenya"
                    },
                    {
                      "name": "Egypt"
                    }
                  ]
                }
                """);
        assertEquals("Identifier: name,Label: name\n"
                + "Item Count: 2,Parent Count: 0\n"
                + "parent,name,\n"
                + "undefined,Kenya\n"
                + "undefined,Egypt\n", run(bare.toString(), "print"));
    }

    @Test
    void getValuePrintsOneValue() throws Exception {
        assertEquals("104 million\n", run(SAMPLE, "getValue", "Egypt", "population"));
        // A known item that lacks the attribute prints "undefined".
        assertEquals("undefined\n", run(SAMPLE, "getValue", "Kenya", "population"));
        // An unknown item prints "null" rather than "undefined".
        assertEquals("null\n", run(SAMPLE, "getValue", "Mars", "type"));
    }

    @Test
    void printToFileWritesCommas() throws Exception {
        Path out = dir.resolve("out.csv");
        // The printed output is ignored; readAllLines reads the file back and strips line
        // terminators before the comparison.
        run(SAMPLE, "printToFile", out.toString());
        assertEquals(List.of("Identifier: name,Label: name",
                "Item Count: 5,Parent Count: 2",
                "parent,name,capital,population,type",
                "undefined,Africa,undefined,undefined,continent",
                "undefined,Europe,undefined,undefined,continent",
                "Africa,Egypt,undefined,104 million,country",
                "Africa,Kenya,undefined,undefined,country",
                "Europe,France,Paris,68 million,country"), Files.readAllLines(out));
    }

    @Test
    void printToFileWritesTheGivenDelimiter() throws Exception {
        Path out = dir.resolve("out.txt");
        // The fourth argument replaces the comma everywhere, including in both header lines.
        run(SAMPLE, "printToFile", out.toString(), ";");
        assertEquals(List.of("Identifier: name;Label: name",
                "Item Count: 5;Parent Count: 2",
                "parent;name;capital;population;type",
                "undefined;Africa;undefined;undefined;continent",
                "undefined;Europe;undefined;undefined;continent",
                "Africa;Egypt;undefined;104 million;country",
                "Africa;Kenya;undefined;undefined;country",
                "Europe;France;Paris;68 million;country"), Files.readAllLines(out));
    }
}
