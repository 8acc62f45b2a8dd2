/*
 * Command-line entry point: args[0] names the JSON file and args[1] picks print, getValue (item
 * and attribute in args[2] and args[3]) or printToFile (output file in args[2], optional delimiter
 * in args[3]), and each mode builds a JSONFileProcessor.
 */
package com.evdaro.jsonparser;

import java.io.IOException;

public class ComSprintJSONParser {
    
    public static void main(String[] args) throws IOException
    {
      // Too few arguments for the chosen mode print the usage text and exit with status 0.
      if(args.length < 2 || (args[1].equals("getValue") && args.length < 4)
              || (args[1].equals("printToFile") && args.length < 3)){
          System.out.println("You need at least one argument to run this program.");
          System.out.println("Command Line Format Example:");
          System.out.println("java -jar com.evdaro.JSONParser.jar <JSON file name> <output file name> [<output delimiter>]");
          System.out.println("The output delimiter is optional. Default output deimiter is a comma.");
          System.exit(0);
      }
      if(args[1].equals("print")){
          new JSONFileProcessor(args[0], args[1]);
      }    
      else if(args[1].equals("getValue")){
          JSONFileProcessor jfp = new JSONFileProcessor(args[0], args[1]);
          System.out.println(jfp.getValue(args[2],args[3]));
      }    
      else if(args[1].equals("printToFile")&&args.length ==3){
          new JSONFileProcessor(args[0], args[1], args[2]);
      }    
      else if(args[1].equals("printToFile")){
          new JSONFileProcessor(args[0], args[1], args[2], args[3]);
      }
    }
}
