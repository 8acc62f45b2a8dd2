package com.evdaro.javagrep;

import java.util.regex.Pattern;

/**
 * Grep for callers in other classes: the command line comes joined with commas as the option, the
 * pattern, then the text, and the answer is whether the pattern occurs in the text.
 */
public class JavaGrep {

    /**
     * The pattern is a regular expression that may occur anywhere in the text; the option ("-n")
     * does not change the answer. An empty text, a blank line, does not match.
     */
    public static boolean grepInterClassBoolean(String commandLine) {
        String[] args = commandLine.split(",", 3);
        if (args[2].isEmpty()) {
            return false;
        }
        return Pattern.compile(args[1]).matcher(args[2]).find();
    }
}
