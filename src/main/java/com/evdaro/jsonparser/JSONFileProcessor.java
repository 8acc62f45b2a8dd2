/*
 * Turns a JSON file written one key per line into rows of parent, item id and item attributes,
 * then prints them, writes them to a file or answers a single attribute lookup. Each constructor
 * runs the same chain of methods, and most of them reread the file line by line, testing lines
 * with JavaGrep.grepInterClassBoolean. Later methods read fields set by earlier ones, so the call
 * order in the constructors matters. The scanners that look at items act only once the identifier,
 * label and items keys have all appeared. The item-level arrays line up by position: index i in
 * each refers to the i-th item id line of the file.
 */
package com.evdaro.jsonparser;

import com.evdaro.javagrep.JavaGrep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class JSONFileProcessor {

    private String inputFile;
    private String outputFile;
    /**
     * Separator for file output; it stays a comma unless the four-argument constructor replaces
     * it.
     */
    private String outputDelimiter = ",";
    /**
     * Name of the key whose lines mark an item id, read from the top-level identifier line;
     * several scanners build their grep pattern from it.
     */
    private String identifier = null;
    private String label = null;
    private int itemCount = 0;
    private int parentCount = 0;
    private int childCount = 0;
    private String[] parentsList = null;
    private String[] itemAttributeList = null;
    /**
     * Item id values in file order; getItemsWithAttributesList and getParentToItemList index into
     * it by position.
     */
    public String[] itemsList = null;
    private String[] itemsWithAttributesList = null;
    private String[] parentToItemsList = null;
    /**
     * Final output rows: parent, item id, then one value per attribute.
     */
    private String[] masterList = null;

    /**
     * Builds every list from inputFile; only type "print" produces output, so any other type, as
     * in getValue mode, just leaves the fields ready for getValue.
     */
    public JSONFileProcessor(String inputFile, String type) throws IOException {
        this.inputFile = inputFile;

        //Calling All Methods and populating all the data structures to be used for output.
        this.identifier = this.getIdentifier();
        this.label = this.getLabel();
        // getItemCount and several later scanners build their item-line pattern from the
        // identifier set just above.
        this.itemCount = this.getItemCount();
        // The parent count must be set before getParentsList, which stops scanning once it has
        // recorded parentCount entries with children.
        this.parentCount = this.getParentCount();
        this.childCount = this.itemCount - this.parentCount;
        this.parentsList = this.getParentsList();
        // Attribute names and item ids must both exist before getItemsWithAttributesList, which
        // sizes its buffer from the first and prefixes its rows from the second.
        this.itemAttributeList = this.getItemAttributeList();
        this.itemsList = this.getItemsList();
        this.itemsWithAttributesList = this.getItemsWithAttributesList();
        // Needs itemsList and parentsList; getMasterList then joins this result with
        // itemsWithAttributesList row by row.
        this.parentToItemsList = this.getParentToItemList();
        this.masterList = this.getMasterList();
        //Printing to console.
        if (type.equals("print")) {

            System.out.println("Identifier: " + this.identifier + "," + "Label: " + this.label
                    + "\nItem Count: "+this.itemCount +"," +"Parent Count: "+this.parentCount);
            // The console header puts a comma after every attribute name, including the last.
            System.out.print("parent" + "," + this.identifier + ",");
            for (String v : this.itemAttributeList) {
                System.out.print(v + ",");
            }
            System.out.println();
            for (String r : this.masterList) {
                System.out.println(r);
            }

        }
    }

    /**
     * Runs the same pipeline as the two-argument constructor but always writes to outputFile with
     * commas; type is not consulted.
     */
    public JSONFileProcessor(String inputFile, String type, String outputFile) throws IOException {
        this.inputFile = inputFile;
        this.outputFile = outputFile;

        //Calling All Methods and populating all the data structures to be used for output.
        this.identifier = this.getIdentifier();
        this.label = this.getLabel();
        this.itemCount = this.getItemCount();
        this.parentCount = this.getParentCount();
        this.childCount = this.itemCount - this.parentCount;
        this.parentsList = this.getParentsList();
        this.itemAttributeList = this.getItemAttributeList();
        this.itemsList = this.getItemsList();
        this.itemsWithAttributesList = this.getItemsWithAttributesList();
        this.parentToItemsList = this.getParentToItemList();
        this.masterList = this.getMasterList();

        // i records whether the first attribute has been written, so the header line gets
        // separators only between names.
        int i = 0;
        //Creating a buffered writer for the output file.
        BufferedWriter fos = new BufferedWriter(new FileWriter(new File(outputFile)));
        //Printing to file.
        fos.write("Identifier: " + this.identifier + "," + "Label: " + this.label
                + "\nItem Count: "+this.itemCount +"," +"Parent Count: "+this.parentCount);
        fos.newLine();
        fos.write("parent" + "," + this.identifier + ",");
        for (String v : this.itemAttributeList) {
            if (i == 0) {
                fos.write(v);
                i++;
            } else {
                fos.write("," + v);
            }
        }
        fos.newLine();
        for (String r : this.masterList) {
            fos.write(r);
            fos.newLine();
        }
        fos.close();
    }

    /**
     * Like the three-argument constructor, but every separator in the header and the rows is
     * outputDelimiter.
     */
    public JSONFileProcessor(String inputFile, String type, String outputFile, String outputDelimiter) throws IOException {
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.outputDelimiter = outputDelimiter;

        //Calling All Methods and populating all the data structures to be used for output.
        this.identifier = this.getIdentifier();
        this.label = this.getLabel();
        this.itemCount = this.getItemCount();
        this.parentCount = this.getParentCount();
        this.childCount = this.itemCount - this.parentCount;
        this.parentsList = this.getParentsList();
        this.itemAttributeList = this.getItemAttributeList();
        this.itemsList = this.getItemsList();
        this.itemsWithAttributesList = this.getItemsWithAttributesList();
        this.parentToItemsList = this.getParentToItemList();
        this.masterList = this.getMasterList();

        int i = 0;
        //Creating a buffered writer for the output file.
        BufferedWriter fos = new BufferedWriter(new FileWriter(new File(outputFile)));
        //Printing to file.
        fos.write("Identifier: " + this.identifier + outputDelimiter + "Label: " + this.label
                + "\nItem Count: "+this.itemCount + outputDelimiter +"Parent Count: "+this.parentCount);
        fos.newLine();
        fos.write("parent" + outputDelimiter + this.identifier + outputDelimiter);
        for (String v : this.itemAttributeList) {
            if (i == 0) {
                fos.write(v);
                i++;
            } else {
                fos.write(outputDelimiter + v);
            }
        }
        fos.newLine();
       
        // Values hold no commas, because every input line loses its commas before values are cut
        // out, so the replace below only changes separators; with ";" the row "undefined,a1,x"
        // becomes "undefined;a1;x".
        for (String r : this.masterList) {
            // Master rows are built with commas, so they are swapped here for the delimiter.
            fos.write(r.replace(",", outputDelimiter));
            fos.newLine();
        }
        fos.close();
    }

    /**
     * Counts item id lines, meaning lines that match the identifier key once the identifier, label
     * and items keys have each appeared. Each call opens and closes its own reader on inputFile.
     */
    public int getItemCount() throws FileNotFoundException, IOException {
        int itemCount = 0;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        // These flags are only ever switched on, so the order in which the three keys appear does
        // not matter; only lines at or after the last of them are counted.
        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;

        while ((line = fis.readLine()) != null) {
            // Commas are stripped before the line is appended to the comma-separated grep
            // argument; every scanner does the same, which also drops the trailing comma of each
            // JSON line.
            line = line.replaceAll(",", "");
            // An exception while testing a line is swallowed, and the scan moves on to the next
            // line.
            try {

                //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                }
                //Get Label
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                }

                //If items array starts
                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                }

                //If identifier, label and items array is found, then search for items
                if (gotIdentifier && gotLabel && gotItems) {
                    // With identifier "id", a line such as "id": "a1" adds one.
                    if (JavaGrep.grepInterClassBoolean("-n,\"" + this.identifier + "\": " + "," + line)) {
                        itemCount++;
                    }
                }

            } catch (Exception e) {
            }
        }
        fis.close();
        return itemCount;
    }

    /**
     * Counts the lines that hold a children key after the three header keys have appeared; this is
     * the number of items treated as parents, and getParentsList relies on it to know when to
     * stop.
     */
    public int getParentCount() throws FileNotFoundException, IOException {
        int parentCount = 0;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;

        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                }
                //Get Label
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                }

                //If items array starts
                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                }

                //If identifier, label and items array is found, then count items having children
                if (gotIdentifier && gotLabel && gotItems) {
                    if (JavaGrep.grepInterClassBoolean("-n,\"children\": " + "," + line)) {
                        parentCount++;
                    }
                }

            } catch (Exception e) {
            }
        }
        fis.close();
        return parentCount;
    }

    /**
     * Returns the value of the identifier key, or null if no line matches; there is no break, so
     * the last matching line in the file wins.
     */
    public String getIdentifier() throws FileNotFoundException, IOException {
        String identifier = null;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));

        String line;
        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                // Example: "identifier": "id", loses its comma, the part after the first colon is
                // "id" with a leading space, and removing quotes and trimming leaves id.
                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    //Trim remove all leading and trailing spaces.
                    identifier = line.split(":", 2)[1].replaceAll("\"", "").trim();
                }
            } catch (Exception e) {
            }
        }
        fis.close();
        return identifier;
    }

    /**
     * Uses the same extraction as getIdentifier but stops at the first label line.
     */
    public String getLabel() throws FileNotFoundException, IOException {
        String label = null;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    //Trim remove all leading and trailing spaces.
                    label = line.split(":", 2)[1].replaceAll("\"", "").trim();
                    break;
                }
            } catch (Exception e) {
            }
        }
        fis.close();
        return label;
    }

    /**
     * Collects the distinct key names found on item lines, other than the identifier, _reference
     * and children keys, sorted alphabetically; returns an empty array when none are found.
     */
    public String[] getItemAttributeList() throws FileNotFoundException, IOException {
        // Starting from null makes the first concatenation yield "null" followed by the first key,
        // which removeArrayDuplicates strips.
        String tempItemAttributeList = null;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;

        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                } //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                } //Get Label

                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                    // Skipping here keeps the items line itself from being examined as an
                    // attribute line.
                    continue;
                } // Skip after Items tag encountered.

                //If identifier, label and items array is found, then search for items
                if (gotIdentifier && gotLabel && gotItems) {
                    if (JavaGrep.grepInterClassBoolean("-n,\"*\": ," + line)) {
                        if (!(JavaGrep.grepInterClassBoolean("-n,\"" + this.identifier + "\": " + "," + line))) {
                            if (!(JavaGrep.grepInterClassBoolean("-n,\"_reference\": " + "," + line))) {
                                // The key name is the text before the first colon, unquoted and
                                // trimmed, and it is followed by a comma separator.
                                if (!(JavaGrep.grepInterClassBoolean("-n,\"children\": " + "," + line))) {
                                    //Trim remove all leading and trailing spaces.
                                    tempItemAttributeList += line.split(":")[0].replaceAll("\"", "").trim() + ",";

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        fis.close();

        // removeArrayDuplicates sorts its tokens, so attribute columns come out in alphabetical
        // order, not file order.
        return tempItemAttributeList == null ? new String[0]
                : this.removeArrayDuplicates(tempItemAttributeList, ",");
    }

    /**
     * Builds one entry per item id line: the id, followed by the _reference values collected
     * before the next id line, for example "a1,a2,a3". Entries are joined with ";" and split apart
     * at the end.
     */
    public String[] getParentsList() throws FileNotFoundException, IOException {
        String tempChildrensList = "";
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        String tempParentsList = "";
        String tempParent = "";
        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;
        // i counts the id lines seen; the first one has no earlier entry to flush.
        int i = 0;
        int parentsFound = 0;

        while (((line = fis.readLine()) != null)) {
            line = line.replaceAll(",", "");
            // An entry is flushed when the next item line appears, and the last one after the
            // loop. Scanning stops once parentCount entries with children have been flushed.
            if (parentsFound == this.parentCount) {
                break;
            }
            try {

                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                } //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                } //Get Label

                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                } //If items array starts

                //If identifier, label and items array is found, then search for items
                if (gotIdentifier && gotLabel && gotItems) {
                    if (JavaGrep.grepInterClassBoolean("-n,\"*\": ," + line)) {
                        if (JavaGrep.grepInterClassBoolean("-n,\"" + this.identifier + "\": " + "," + line)) {
                            // Reaching the next id line closes the previous entry, and only
                            // entries that gathered references count toward parentCount.
                            if (i != 0) {
                                if (!tempChildrensList.isEmpty()) {
                                    parentsFound++;
                                }
                                tempParentsList += tempParent + tempChildrensList + ";";
                                tempParent = "";
                                tempChildrensList = "";
                            }
                            //Trim remove all leading and trailing spaces.
                            tempParent += line.split(":", 2)[1].replaceAll("\"", "").trim();


                            i++;
                        }
                        // A line like { "_reference": "a2" } gives a2: after the first colon,
                        // quotes and the closing brace are removed and the rest is trimmed.
                        if (JavaGrep.grepInterClassBoolean("-n,\"_reference\": " + "," + line)) {
                            // Removes quotes and the brace closing a one-line object, then trims spaces.
                            tempChildrensList += "," + line.split(":", 2)[1].replaceAll("[\"}]", "").trim();
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
        fis.close();
        // Adds the entry still open when the loop ended. Example: with parentCount 1 and items a1
        // (refs a2, a3), a2, a3, the flush at a2 makes parentsFound 1, the next line breaks the
        // loop, and the result is "a1,a2,a3" and "a2". With parentCount 0 the loop stops on the
        // first line and the result is one empty string.
        tempParentsList += tempParent + tempChildrensList;
        return tempParentsList.split(";");
    }

    /**
     * Builds one row per item: the item id from itemsList, then one value per attribute in
     * itemAttributeList order, with "undefined" for any attribute the item lacks. Requires
     * itemAttributeList, itemCount and itemsList to be set.
     */
    public String[] getItemsWithAttributesList() throws FileNotFoundException, IOException {
        // Holds the current item's values by attribute position.
        String[] tempAttributes = new String[this.itemAttributeList.length];
        String allAttributesList = "";
        String[] itemsWithAttributesList = new String[this.itemCount];
        int i = 0;
        int p = 0;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;

        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;
        // startNew is true when the previous item-area line matched the \{ pattern, so a key line
        // directly after an opening brace starts a new item.
        boolean startNew = false;

        for (String attribute : this.itemAttributeList) {
            tempAttributes[i] = "undefined";
            i++;
        }

        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                }
                //Get Label
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                }

                //If items array starts
                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                }

                //If identifier, label and items array is found, then search for items
                if (gotIdentifier && gotLabel && gotItems) {
                    if (JavaGrep.grepInterClassBoolean("-n,\"*\": ," + line)) {
                        if (startNew) {
                            // A key line after a brace normally begins an item, but a _reference
                            // key there belongs to a child reference object, so it does not start
                            // a record.
                            if (!JavaGrep.grepInterClassBoolean("-n,\"_reference\": " + "," + line)) {
                                // p counts the records begun. The first has nothing buffered yet;
                                // each later one flushes the previous item's values as ",v1,v2"
                                // plus ";" and resets them to "undefined".
                                if (p != 0) {
                                    i = 0;
                                    for (String attribute : this.itemAttributeList) {
                                        allAttributesList += "," + tempAttributes[i];
                                        tempAttributes[i] = "undefined";
                                        i++;
                                    }
                                    allAttributesList += ";";
                                }
                                p++;
                            }
                        }
                        // Every key line, including the one that opened the record, stores its
                        // value under each attribute whose key it matches.
                        i = 0;
                        for (String attribute : this.itemAttributeList) {
                            if (JavaGrep.grepInterClassBoolean("-n,\"" + attribute + "\": " + "," + line)) {
                                //Set attributes to tempAttributes
                                tempAttributes[i] = line.split(":", 2)[1].replaceAll("\"", "").trim();
                            }
                            i++;
                        }

                    }
                    // This is decided after the key handling, so it applies to the following line.
                    if (JavaGrep.grepInterClassBoolean("-n,\\{," + line)) {

                        startNew = true;
                    } else {
                        startNew = false;
                    }
                }
            } catch (Exception e) {
            }
        }
        fis.close();
        // Flushes the last item, which has no following record to trigger it, and adds no trailing
        // ";".
        i = 0;
        for (String attribute : this.itemAttributeList) {
            allAttributesList += "," + tempAttributes[i];
            i++;
        }
        i = 0;
        // -1 keeps the empty rows of items when there are no attributes.
        for (String r : allAttributesList.split(";", -1)) {
            // Rows pair with itemsList by position. Example: with attributes name and type, item
            // a1 with only name "x" gives "a1,x,undefined".
            itemsWithAttributesList[i] = this.itemsList[i] + r;
            i++;
        }
        return itemsWithAttributesList;
    }

    /**
     * Returns the identifier values of all item id lines in file order; when none are found it
     * returns one empty string.
     */
    public String[] getItemsList() throws FileNotFoundException, IOException {
        String tempItemsList = "";
        int i = 0;
        BufferedReader fis = new BufferedReader(new FileReader(new File(this.inputFile)));
        String line;
        boolean gotIdentifier = false;
        boolean gotLabel = false;
        boolean gotItems = false;

        while ((line = fis.readLine()) != null) {
            line = line.replaceAll(",", "");
            try {

                //Get Identifier
                if (JavaGrep.grepInterClassBoolean("-n,\"identifier\": ," + line)) {
                    gotIdentifier = true;
                }
                //Get Label
                if (JavaGrep.grepInterClassBoolean("-n,\"label\": ," + line)) {
                    gotLabel = true;
                }

                //If items array starts
                if (JavaGrep.grepInterClassBoolean("-n,\"items\": ," + line)) {
                    gotItems = true;
                    continue;
                }

                //If identifier, label and items array is found, then search for items
                if (gotIdentifier && gotLabel && gotItems) {
                    if (JavaGrep.grepInterClassBoolean("-n,\"*\": ," + line)) {
                        if (JavaGrep.grepInterClassBoolean("-n,\"" + this.identifier + "\": " + "," + line)) {
                            // The first id starts the string and later ones follow a comma. Joined
                            // values hold no commas, since the lines lost theirs, so the split
                            // yields one entry per id line.
                            if (i == 0) {
                                //Trim remove all leading and trailing spaces.
                                tempItemsList = line.split(":", 2)[1].replaceAll("\"", "").trim();
                                i++;
                                continue;
                            }
                            //Trim remove all leading and trailing spaces.
                            tempItemsList += "," + line.split(":", 2)[1].replaceAll("\"", "").trim();
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
        fis.close();

        return tempItemsList.split(",");
    }

    /**
     * Maps each item to the parent whose child list contains it, or to "undefined" for items
     * listed under none; if several parents list the item, the last one in parentsList wins.
     */
    public String[] getParentToItemList() throws IOException {

        String[] parentToItemList = new String[this.itemCount];
        int i = 0;
        int p = 0;
        for (String item : this.itemsList) {
            parentToItemList[i] = "undefined";
            for (String parent : this.parentsList) {
                p = 0;
                for (String entryName : parent.split(",")) {
                    // The first entry is the parent itself; the rest are its children.
                    if (p == 0) {
                        p++;
                        continue;
                    }
                    if (item.equals(entryName)) {
                        // Example: parentsList "a1,a2,a3" and "a2" with items a1, a2, a3 give
                        // "undefined", "a1", "a1".
                        parentToItemList[i] = parent.split(",")[0];
                    }
                }
            }
            i++;
        }
        return parentToItemList;
    }

    /**
     * Joins the parent column onto each item row; requires parentToItemsList and
     * itemsWithAttributesList, both of length itemCount.
     */
    public String[] getMasterList() {
        String[] masterList = new String[this.itemCount];
        for (int i = 0; i < this.itemCount; i++) {
            // Example: parent "a1" and row "a2,x,undefined" give "a1,a2,x,undefined", matching the
            // header columns parent, identifier, attributes.
            masterList[i] = this.parentToItemsList[i] + "," + this.itemsWithAttributesList[i];
        }
        return masterList;
    }

    /**
     * Looks up one attribute of one item in itemsWithAttributesList, where column 0 is the item id
     * and attribute k sits at column k+1. Returns null if no row has that id. If the attribute
     * name is unknown the index stays 0, so the item id itself is returned. With duplicate ids the
     * last row wins.
     */
    public String getValue(String item, String attribute) {
        String value = null;
        int attributeIndex = 0;
        int i = 0;
        for (String eachAttribute : this.itemAttributeList) {
            if (eachAttribute.equals(attribute)) {
                attributeIndex = i + 1;
            }
            i++;
        }        
        for (String eachItem : this.itemsWithAttributesList) {
            if (eachItem.split(",")[0].equals(item)) {
                // Example: attributes name, type and the row "a1,x,undefined" make getValue("a1",
                // "type") return "undefined".
                value = eachItem.split(",")[attributeIndex];
            }
        }
        return value;
    }

    /**
     * Splits line on delim, which String.split treats as a regular expression, then sorts and
     * drops adjacent duplicates twice: once before removing the "null" prefix and once after,
     * since that prefix can hide a duplicate. Example: "nullname,type,name," splits into nullname,
     * type and name; the first pass keeps all three, the prefix is removed, and the second pass
     * returns name and type.
     */
    public String[] removeArrayDuplicates(String line, String delim) {
        String[] tokens = line.split(delim);
        Arrays.sort(tokens);
        int k = 0;
        for (int i = 0; i < tokens.length; i++) {
            if ((i > 0 && tokens[i].equals(tokens[i - 1]))) {
                continue;
            }
            tokens[k++] = tokens[i];
        }
        String[] unique = new String[k];
        System.arraycopy(tokens, 0, unique, 0, k);
        // Strip the "null" prefix left on the first token by concatenating onto a null string.
        for (int i = 0; i < unique.length; i++) {
            // Only a token at the very start of line can carry the prefix, and the match includes
            // delim, so a longer token that merely begins the same way is left alone.
            if (line.startsWith(unique[i] + delim)) {
                unique[i] = unique[i].replaceFirst("null", "");
            }
        }
        Arrays.sort(unique);
        k = 0;
        for (int i = 0; i < unique.length; i++) {
            if ((i > 0 && unique[i].equals(unique[i - 1]))) {
                continue;
            }
            unique[k++] = unique[i];
        }
        String[] uniquef = new String[k];
        System.arraycopy(unique, 0, uniquef, 0, k);

        return uniquef;
    }
}
